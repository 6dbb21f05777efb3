package com.garlavio.p2p.login.smsLogin1;

import android.os.Handler;
import android.os.Message;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.login.login.IsRepeatPhoneBean;
import com.garlavio.p2p.login.login.LoginBean;
import com.garlavio.p2p.login.smsLogin2.SmsLoginSecondActivity;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for SMS login. It uses the same 60-second resend lock as registration, and the server
 * flag picks the next step.
 */
public class SmsLoginPresenterImpl implements SmsLoginPresenter {
    private SmsLoginView smsLoginView;
    int number;
    boolean flage = true;
    /**
     * Copied from the phone-check reply. A value of 1 sends the user to set a password; any other
     * value logs in directly.
     */
    int flag = 0;

    public SmsLoginPresenterImpl(SmsLoginView smsLoginView) {
        this.smsLoginView = smsLoginView;
    }

    @Override
    public void checkPhoneIsRegistered(final String phone) {
        boolean b = smsLoginView.checkPhone(phone);
        if (b) {
            if (number > 0) {
                smsLoginView.setValidateCodeClickable(false);
            } else {
                OkHttpManager.getAsyn(Constants.IS_REPEAT_PHONE, new OkHttpManager.ResultCallback<IsRepeatPhoneBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(IsRepeatPhoneBean response) {
                                getValidateCode(phone);
                                // The code is requested before the flag is stored, so the flag
                                // stays at its old value until this reply has been handled.
                                flag = response.flag;
                    }

                });
            }
        }
    }

    public void getValidateCode(final String phone) {
        if (number > 0) {
            smsLoginView.setValidateCodeClickable(false);
        } else {
            OkHttpManager.getAsyn(Constants.GET_CAPTCHA, new OkHttpManager.ResultCallback<BaseRequestBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    smsLoginView.setValidateCodeClickable(true);
                }

                @Override
                public void onResponse(BaseRequestBean response) {
                    smsLoginView.showToast(response.message);
                    number = 60;
                    flage = true;
                    smsLoginView.getValidateFocus();
                    // Removing the pending tick first keeps exactly one tick chain running.
                    hd.removeMessages(1);
                    hd.sendEmptyMessage(1);
                }
            });
        }
    }

    /**
     * Message 1 is one tick. The count goes from 60S to 0S and resets at -1, which takes 61 ticks.
     */
    Handler hd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (number < 0) {
                        smsLoginView.setValidateText("获取验证码");
                        smsLoginView.setValidateCodeClickable(true);
                        hd.removeMessages(1);
                    } else {
                        smsLoginView.setValidateCodeClickable(false);
                        smsLoginView.setValidateText((number--) + "S");
                        hd.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void setPsdOrLogin(String phone, String validateCode) {
        boolean b = smsLoginView.checkPhone(phone);
        if (b) {
            boolean b1 = smsLoginView.checkValidateCode(validateCode);
            if (b1) {
                if (flag == 1) {
                    setPsd(phone, validateCode);
                } else {
                    login(phone, validateCode);
                }
            }
        }
    }

    @Override
    public void setPsd(final String phone, String captchas) {
        OkHttpManager.getAsyn(Constants.CHECK_CAPTCHA, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(BaseRequestBean response) {
                // Saves the number under "smsRegisterPhone" for the second SMS step, then opens
                // that step.
                OdyApplication.putValueByKey("smsRegisterPhone", phone);

                smsLoginView.showToast(response.message);
                smsLoginView.toActivity(SmsLoginSecondActivity.class);
                hd.removeMessages(1);
            }

            @Override
            public void onFailed(String code, String msg) {
                ToastUtils.showShort(msg);
                super.onFailed(code, msg);
            }

        });
    }

    @Override
    public void login(final String phone, String captchas) {
        OkHttpManager.getAsyn(Constants.LOGIN, new OkHttpManager.ResultCallback<LoginBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(LoginBean response) {
                // Saves the token, the login state and the phone number before binding the device,
                // because bindGuid reads the token back.
                OdyApplication.putValueByKey("token", response.ut);
                OdyApplication.putValueByKey("loginState", true);
                OdyApplication.putValueByKey("loginPhone", phone);
                smsLoginView.showToast(response.message);
                bindGuid();
            }
        });
    }

    /**
     * Links this device's GUID to the logged-in user. Type "1" is sent as the app type.
     */
    private void bindGuid() {
        Map<String, String> params = new HashMap<>();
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
                    JSONObject j = new JSONObject(response);
                    String alias = j.optString("data");
                    // An empty or missing "data" field leaves the alias unchanged.
                    if (!StringUtils.isEmpty(alias)) {
                        smsLoginView.setAlias(alias);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailed(String code, String msg) {
                super.onFailed(code, msg);
                // The screen closes only when this call fails.
                smsLoginView.finishActivity();
            }
        }, params);
    }

    @Override
    public void changeFlag() {
        OkHttpManager.getAsyn(Constants.IS_REPEAT_PHONE, new OkHttpManager.ResultCallback<IsRepeatPhoneBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(IsRepeatPhoneBean response) {
                flag = response.flag;
            }
        });
    }

    @Override
    public void removeHd() {
        hd.removeMessages(1);
    }

    /**
     * Thread that keeps posting ticks, one second apart, for as long as flage stays true.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            while (flage) {
                try {
                    this.sleep(1000);
                    hd.sendEmptyMessageDelayed(1, 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

        }
    }
}
