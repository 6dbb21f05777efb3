/*
 * Posts the user id to the base-info endpoint asynchronously and reports back to the view. The
 * loader is shown before the request and hidden on either outcome. userInfo is called only for a
 * non-null response whose code is the string "0".
 */
package com.garlavio.p2p.live.anchor.anchorPager.videoSetting.modificationdata;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.live.audience.userPage.UserPageBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class ModificationPresenterImpl implements ModificationPresenter{
    private ModificationView modificationView;
    public ModificationPresenterImpl(ModificationView modificationView){this.modificationView=modificationView;}

    @Override
    public void userInfo(int anchorUserId) {
        modificationView.showLoading();
        Map<String,String> params=new HashMap<>();
        // Sent as a decimal string, so an id of 42 becomes "42".
        params.put("userId", "" + anchorUserId);
        OkHttpManager.postAsyn(Constants.BASE_INFO,
                new OkHttpManager.ResultCallback<UserPageBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        modificationView.hideLoading();
                    }

                    @Override
                    public void onResponse(UserPageBean response) {
                        modificationView.hideLoading();
                        // A failure, or a response with any other code, leaves the screen
                        // unchanged once the loader is hidden.
                        if(response!=null&&response.code.equals("0")){
                            modificationView.userInfo(response);
                        }
                    }
                } ,params);
    }
}
