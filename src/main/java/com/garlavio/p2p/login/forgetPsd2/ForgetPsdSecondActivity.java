/*
 * Reuses the password form of SetPsdActivity under the forgotten-password title and posts the new
 * password itself instead of through a presenter. The phone is not typed here but read from the
 * stored value forgetPhone.
 */
package com.garlavio.p2p.login.forgetPsd2;

import android.view.View;

import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.login.R;
import com.garlavio.p2p.login.login.SetPsdActivity;
import com.garlavio.p2p.login.utils.Constants;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * Forgotten password, second step: a new password for the phone checked in the first step.
 */
public class ForgetPsdSecondActivity extends SetPsdActivity {

    @Override
    public void initView(View view) {
        super.initView(view);
        tv_title.setText(R.string.login_forget_title);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void submit(String psd, String psdConfirm) {
        // checkPsd, from SetPsdActivity, decides whether the two entries are acceptable; when it
        // refuses, nothing is sent.
        if (!checkPsd(psd, psdConfirm)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The phone comes from the stored key forgetPhone; when that key holds nothing, the empty
        // default is sent.
        params.put("mobile", OdyApplication.getValueByKey("forgetPhone", ""));
        params.put("password", psd);
        OkHttpManager.postAsyn(Constants.MODIFY_PSD, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onFailed(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onResponse(BaseRequestBean response) {
                // The server's message is shown for every answer, but the screen closes only when
                // code is "0".
                showToast(response.message);
                if ("0".equals(response.code)) {
                    finish();
                }
            }
        }, params);
    }
}
