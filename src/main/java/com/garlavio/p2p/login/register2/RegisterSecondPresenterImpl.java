/*
 * Sends the registration form by POST and, on success, logs in with the same phone and password
 * through the LoginPresenter it was given. The view supplies the inviter choice and number and
 * shows messages; OkHttpManager adds the token and delivers the answer on the main thread.
 */
package com.garlavio.p2p.login.register2;

import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.login.login.LoginPresenter;
import com.garlavio.p2p.login.utils.Constants;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the phone with its password (and inviter, where the view offers one), then logs in.
 */
public class RegisterSecondPresenterImpl implements RegisterSecondPresenter {
    private RegisterSecondView registerSecondView;
    private LoginPresenter loginPresenter;

    public RegisterSecondPresenterImpl(RegisterSecondView registerSecondView, LoginPresenter loginPresenter) {
        this.registerSecondView = registerSecondView;
        this.loginPresenter = loginPresenter;
    }

    @Override
    public void finishRegister(final String mobile, final String psd) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("password", psd);
        // The inviter's phone is sent only when the view reports 1, so pages that hide the field
        // register without it.
        if (registerSecondView.getAddInviter() == 1) {
            params.put("refComMoblieNo", registerSecondView.getInviterMobile());
        }
        OkHttpManager.postAsyn(Constants.REGISTER_SECOND, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            // An unreachable server shows nothing to the user.
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onFailed(String code, String msg) {
                // Reached on a non-2xx status, with the raw body as msg, or on a body Gson cannot
                // parse, with the parser's message.
                registerSecondView.showToast(msg);
            }

            @Override
            public void onResponse(BaseRequestBean response) {
                if ("0".equals(response.code)) {
                    // mobile and psd are final so this callback can reuse the values just
                    // registered for the login.
                    loginPresenter.login(mobile, psd);
                } else {
                    registerSecondView.showToast(response.message);
                }
            }
        }, params);
    }
}
