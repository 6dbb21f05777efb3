/*
 * Loads profile page data over asynchronous HTTP and reports it to the view given at construction.
 */
package com.garlavio.p2p.live.audience.userPage;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.live.reMen.ReMenBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class AudiencePagePresenterImpl implements AudiencePagePresenter {
    private AudiencePageView userPageView;

    public AudiencePagePresenterImpl(AudiencePageView userPageView) {
        this.userPageView = userPageView;
    }

    @Override
    public void getTaVideo() {
        OkHttpManager.getAsyn(Constants.RE_MEN, new OkHttpManager.ResultCallback<ReMenBean>() {
            @Override
            public void onError(Request request, Exception e) { }
            @Override
            public void onResponse(ReMenBean response) {
                if (response != null) {
                    if (response.data != null) {

                    }
                }

            }
        });
    }

    @Override
    public void getUserInfo() {
        // The loading indicator is hidden on both the error and the response path, so every
        // request that shows it also ends it.
        userPageView.showLoading();
        // No parameters are added, so the request is posted with an empty map.
        Map<String, String> params = new HashMap<String, String>();
        OkHttpManager.postAsyn(Constants.USER_HOMEPAGE, new OkHttpManager.ResultCallback<UserPageBean>() {
            @Override
            public void onError(Request request, Exception e) { userPageView.hideLoading();}
            @Override
            public void onResponse(UserPageBean response) {
                userPageView.hideLoading();
                if (response != null) {
                    // Code "0" passes the bean to the view and code "99" sends the user to login.
                    // Any other code is ignored after the loader is hidden.
                    if (response.code.equals("0")){
                        userPageView.userInfo(response);
                    }else if (response.code.equals("99")){
                        userPageView.toLogin();
                    }
                }

            }
        },params);

    }
}
