/*
 * Runs an SMS-code login that also handles numbers that need a password first: it checks the
 * number, requests a code with a 60-second resend countdown, then either verifies the code and
 * opens the password screen or logs in with it. The field flag, taken from the repeat-phone
 * response by checkPhoneIsRegistered or changeFlag, picks the path in setPsdOrLogin. The field
 * number both drives the countdown on hd and blocks new requests while it is above zero. Every
 * request body comes from mobile, and login hands the same body to a new LoginPresenterImpl;
 * removeHd stops the ticks when the screen goes away.
 */
package com.garlavio.p2p.login.smsLogin1;

import android.os.Handler;
import android.os.Message;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.login.login.IsRepeatPhoneBean;
import com.garlavio.p2p.login.login.LoginPresenterImpl;
import com.garlavio.p2p.login.smsLogin2.SmsLoginSecondActivity;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class SmsLoginPresenterImpl implements SmsLoginPresenter {
    private SmsLoginView smsLoginView;
    int number;
    boolean ticking = true;
    /**
     * Path selector from the server: 1 sends setPsdOrLogin to setPsd, and any other value,
     * including the starting 0 before any check has answered, sends it to login.
     */
    int flag = 0;

    public SmsLoginPresenterImpl(SmsLoginView smsLoginView) {
        this.smsLoginView = smsLoginView;
    }

    @Override
    public void checkPhoneIsRegistered(final String phone) {
        if (smsLoginView.checkPhone(phone)) {
            if (number > 0) {
                smsLoginView.setValidateCodeClickable(false);
            } else {
                OkHttpManager.postAsyn(Constants.IS_REPEAT_PHONE, new OkHttpManager.ResultCallback<IsRepeatPhoneBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        smsLoginView.showToast("网络异常，请检查网络");
                    }

                    @Override
                    public void onResponse(IsRepeatPhoneBean response) {
                                // The code request and the new flag both come from this response,
                                // and an error leaves flag at its old value.
                                getValidateCode(phone);
                                flag = response.flag;
                    }

                }, mobile(phone, null));
            }
        }
    }

    public void getValidateCode(final String phone) {
        if (number > 0) {
            smsLoginView.setValidateCodeClickable(false);
        } else {
            OkHttpManager.postAsyn(Constants.GET_CAPTCHA, new OkHttpManager.ResultCallback<BaseRequestBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    // On a network error the button is re-enabled for a retry, number is left as
                    // it was and no countdown starts.
                    smsLoginView.setValidateCodeClickable(true);
                }

                @Override
                public void onResponse(BaseRequestBean response) {
                    smsLoginView.showToast(response.message);
                    number = 60;
                    ticking = true;
                    smsLoginView.getValidateFocus();
                    // Pending ticks are cleared first so only one chain of ticks lowers number.
                    hd.removeMessages(1);
                    hd.sendEmptyMessage(1);
                }
            }, mobile(phone, null));
        }
    }

    Handler hd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // From 60 the labels run 60S down to 0S, which leaves number at -1, and the
                    // next tick restores the label and the button.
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
        if (smsLoginView.checkPhone(phone)) {
            if (smsLoginView.checkValidateCode(validateCode)) {
                // The phone and the code must both pass the view's checks before either path is
                // taken.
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
        OkHttpManager.postAsyn(Constants.CHECK_CAPTCHA, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(BaseRequestBean response) {
                // Any code other than the string "0" shows the message and stays on this screen.
                if (!"0".equals(response.code)) {
                    smsLoginView.showToast(response.message);
                    return;
                }
                // The phone is kept under smsRegisterPhone in OdyApplication before the next
                // screen opens.
                OdyApplication.putValueByKey("smsRegisterPhone", phone);

                smsLoginView.showToast(response.message);
                smsLoginView.toActivity(SmsLoginSecondActivity.class);
                // Ticks are cancelled before the screen finishes so none reaches a closed view.
                hd.removeMessages(1);
                smsLoginView.finishActivity();
            }

            @Override
            public void onFailed(String code, String msg) {
                ToastUtils.showShort(msg);
                super.onFailed(code, msg);
            }

        }, mobile(phone, captchas));
    }

    @Override
    public void login(final String phone, String captchas) {
        // SmsLoginView extends LoginView, so this screen acts as the view of a fresh
        // LoginPresenterImpl, which receives the phone and code map.
        new LoginPresenterImpl(smsLoginView).login(mobile(phone, captchas));
    }

    @Override
    public void changeFlag(String phone) {
        // Refreshes only flag, with no code request and no change to the countdown; an error
        // leaves flag unchanged.
        OkHttpManager.postAsyn(Constants.IS_REPEAT_PHONE, new OkHttpManager.ResultCallback<IsRepeatPhoneBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(IsRepeatPhoneBean response) {
                flag = response.flag;
            }
        }, mobile(phone, null));
    }

    /**
     * The form of these calls: the phone, and the code where there is one.
     */
    private static Map<String, String> mobile(String phone, String captchas) {
        // A null captchas still gets its key with a null value, which HashMap allows; the
        // repeat-phone and code-request calls pass null.
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("captchas", captchas);
        return params;
    }

    @Override
    public void removeHd() {
        // Ends the countdown because each tick posts the next one.
        hd.removeMessages(1);
    }

    /**
     * Thread that keeps posting ticks, one second apart, for as long as ticking stays true.
     */
    class MyThread extends Thread {
        @Override
        public void run() {
            while (ticking) {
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
