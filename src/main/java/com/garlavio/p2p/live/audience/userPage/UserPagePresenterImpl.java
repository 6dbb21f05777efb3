/*
 * Sends the profile screen's requests through OkHttpManager asynchronously and reports results to
 * the UserPageView given at construction. Each of the profile, follow and unfollow requests posts
 * the anchor id as its only parameter, and a response code of "0" counts as success; getUserInfo
 * also maps "99" to toLogin. Profile and follow requests show a loading indicator first and hide
 * it on both error and response, while unfollow shows none. Errors and other codes produce no view
 * callback, so the screen keeps its previous state.
 */
package com.garlavio.p2p.live.audience.userPage;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.live.Concernedpeople.FanCancelBean;
import com.garlavio.p2p.live.reMen.ReMenBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class UserPagePresenterImpl implements UserPagePresenter {
    private UserPageView userPageView;

    public UserPagePresenterImpl(UserPageView userPageView) {
        this.userPageView = userPageView;
    }

    @Override
    public void getTaVideo() {
        String url = Constants.RE_MEN;
        OkHttpManager.getAsyn(url, new OkHttpManager.ResultCallback<ReMenBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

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
    public void getUserInfo(String userId) {
        userPageView.showLoading();
        //上传的参数
        Map<String, String> parmas = new HashMap<>();
        // Concatenating with "" sends the text "null" when no id was given, so the request still
        // goes out.
        parmas.put("anchorUserId", "" + userId);
        //开始请求
        OkHttpManager.postAsyn(Constants.USER_HOMEPAGE, new OkHttpManager.ResultCallback<UserPageBean>() {
            @Override
            public void onError(Request request, Exception e) {
                userPageView.hideLoading();
            }

            @Override
            public void onResponse(UserPageBean response) {
                userPageView.hideLoading();
                if (response != null) {
                    if (response.code.equals("0")) {
                        userPageView.userInfo(response);
                    } else if (response.code.equals("99")) {
                        //未登录
                        userPageView.toLogin();
                    }
                }
            }
        }, parmas);
    }


    @Override
    public void followSomeone(String anchorUserId) {
        userPageView.showLoading();
        //上传的参数
        Map<String, String> parmas = new HashMap<>();
        parmas.put("anchorUserId", "" + anchorUserId);
        OkHttpManager.postAsyn(Constants.FANS_FOLLOW, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onError(Request request, Exception e) {
                userPageView.hideLoading();
            }

            @Override
            public void onResponse(BaseRequestBean response) {
                userPageView.hideLoading();
                if (response != null) {
                    // Only the code is read; on success the view gets "1", which switches the
                    // label to cancel-follow and shows the success toast.
                    if (response.code.equals("0")) {
                        //1关注
                        userPageView.followSomeone("1");
                    }
                }
            }
        }, parmas);
    }

    @Override
    public void isnofollowSomeone(String anchorUserId) {
        //上传的参数
        Map<String, String> parmas = new HashMap<>();
        parmas.put("anchorUserId", "" + anchorUserId);
        OkHttpManager.postAsyn(Constants.FANS_ISNOTFOLLOW, new OkHttpManager.ResultCallback<FanCancelBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(FanCancelBean response) {
                if (response != null) {
                    // An unfollow counts as done only when the body carries data and the code is
                    // "0"; the view then gets "0" and shows the follow label again.
                    if(response.getData()!=null) {
                        if (response.code.equals("0")) {
                            //0不关注
                            userPageView.followSomeone("0");
                        }
                    }
                }
            }
        }, parmas);
    }
}
