/*
 * Sends the login form to LOGIN. On code "0" it stores the token, the login state and the phone in
 * OdyApplication, tells the view, and then posts the token and the device GUID to BUNDLE_ALIAS.
 * Both calls are asynchronous, and the second one starts only from the first one's success
 * callback.
 */
package com.garlavio.p2p.login.login;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.StringUtils;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Every way of logging in ends here: the login state is stored, then the device is bound.
 */
public class LoginPresenterImpl implements LoginPresenter {
    private LoginView loginView;

    public LoginPresenterImpl(LoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public void login(String phone, String password) {
        // Nothing is sent unless checkPhone accepts the phone; the password is checked only after
        // that.
        if (StringUtils.checkPhone(phone)) {
            if (StringUtils.isEmpty(password)) {
                loginView.showToast("请输入密码");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            params.put("password", password);
            // Goes through the same map-based login that the other login screens use, so all of
            // them share one success path.
            login(params);
        }
    }

    /**
     * Logs in with the form given: mobile with password, or mobile with captchas.
     */
    public void login(Map<String, String> params) {
        // The phone is taken before the call starts, so the callback can store the number that was
        // actually sent.
        final String phone = params.get("mobile");
        OkHttpManager.postAsyn(Constants.LOGIN, new OkHttpManager.ResultCallback<LoginBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(LoginBean response) {
                // The message is shown for both success and failure codes; everything below runs
                // only on "0".
                loginView.showToast(response.message);
                if (!"0".equals(response.code)) {
                    return;
                }
                // The token has to be stored before bindGuid, because bindGuid reads it back from
                // OdyApplication.
                OdyApplication.putValueByKey("token", response.ut);
                OdyApplication.putValueByKey("loginState", true);
                OdyApplication.putValueByKey("loginPhone", phone);
                // For a LoginBaseActivity this sets RESULT_OK, before the binding result arrives.
                loginView.loginSucceed();
                bindGuid();
            }
        }, params);
    }

    private void bindGuid() {
        Map<String, String> params = new HashMap<>();
        // Reads back the token stored moments earlier; if none is stored, the empty default is
        // sent.
        params.put("ut", OdyApplication.getValueByKey("token", ""));
        params.put("deviceNo", OdyApplication.getGUID());
        params.put("appType", "1");
        OkHttpManager.postAsyn(Constants.BUNDLE_ALIAS, new OkHttpManager.ResultCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    // optString returns an empty string when data is missing, so the isEmpty check
                    // below skips setAlias.
                    String alias = json.optString("data");
                    if (!StringUtils.isEmpty(alias)) {
                        loginView.setAlias(alias);
                    }
                } catch (JSONException e) {
                    // A malformed answer is only logged, and setAlias is not called.
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailed(String code, String msg) {
                super.onFailed(code, msg);
                // The screen closes here when this call fails; setAlias closes it otherwise.
                loginView.finishActivity();
            }
        }, params);
    }
}
