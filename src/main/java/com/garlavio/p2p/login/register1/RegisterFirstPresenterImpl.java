/*
 * Drives the first registration step: it checks that a phone number is valid and free, requests an
 * SMS code, runs a 60-second resend countdown and verifies the code before moving on.
 * checkPhoneIsRegistered posts the number to the repeat-phone endpoint and, on code 0, chains into
 * getValidateCode, whose success starts the countdown on the Handler hd. The shared field number
 * is both the countdown value and the guard that refuses a new request while it is above zero.
 * toNext verifies the code, stores the phone in OdyApplication and opens the next screen, and
 * removeHd stops the ticks when the screen goes away.
 */
package com.garlavio.p2p.login.register1;

import android.os.Handler;
import android.os.Message;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.login.login.IsRepeatPhoneBean;
import com.garlavio.p2p.login.register2.RegisterSecondActivity;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class RegisterFirstPresenterImpl implements RegisterFirstPresenter {

    private RegisterFirstView registerFirstView;
    /**
     * Seconds left on the resend countdown: it starts at 0, is set to 60 on a successful code
     * request and ends at -1, and any value above 0 blocks a new request.
     */
    int number;
    boolean ticking = true;

    public RegisterFirstPresenterImpl(RegisterFirstView registerFirstView) {
        this.registerFirstView = registerFirstView;
    }

    @Override
    public void checkPhoneIsRegistered(final String phone) {
        if (StringUtils.checkPhone(phone)) {
            // While a countdown runs, no request is sent and the button is only kept disabled.
            if (number > 0) {
                registerFirstView.setValidateCodeClickable(false);
            } else {
                registerFirstView.showLoading();
                Map<String, String> params = new HashMap<>();
                params.put("mobile", phone);
                OkHttpManager.postAsyn(Constants.IS_REPEAT_PHONE, new OkHttpManager.ResultCallback<IsRepeatPhoneBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.showShort("网络异常，请检查网络");
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        super.onFailed(code, msg);
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onResponse(IsRepeatPhoneBean response) {
                        // Code 0 means the number can be used, so the code request follows; any
                        // other code shows the server's message and stops there.
                        if (Integer.valueOf(response.code) == 0) {
                            getValidateCode(phone);
                        } else {
                            ToastUtils.showShort(response.message);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        registerFirstView.hideLoading();
                    }
                }, params);
            }
        }
    }


    /**
     * Repeats the countdown guard, so a direct call also cannot request a second code in the
     * middle of a countdown.
     */
    public void getValidateCode(final String phone) {
        if (number > 0) {
            registerFirstView.setValidateCodeClickable(false);
        } else {
            registerFirstView.showLoading();
            Map<String, String> params = new HashMap<>();
            params.put("mobile", phone);
            OkHttpManager.postAsyn(Constants.GET_CAPTCHA, new OkHttpManager.ResultCallback<IsRepeatPhoneBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    // A network error makes the button usable again so the user can retry.
                    registerFirstView.setValidateCodeClickable(true);
                    ToastUtils.showShort(request.toString());
                }

                @Override
                public void onResponse(IsRepeatPhoneBean response) {
                    if (Integer.valueOf(response.code) == 0) {
                        ToastUtils.showShort(response.message);
                        number = 60;
                        ticking = true;
                        registerFirstView.getValidateFocus();
                        // Pending ticks are cleared before the first one is sent so only one chain
                        // runs; two chains would lower number twice a second.
                        hd.removeMessages(1);
                        hd.sendEmptyMessage(1);
                    } else {
                        ToastUtils.showShort(response.message);
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    registerFirstView.hideLoading();
                }
            }, params);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so
     * construction has to happen on a thread that has one, such as the main thread, and every
     * countdown update runs there.
     */
    Handler hd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Worked example: from 60 the ticks show 60S, 59S and so on down to 0S,
                    // leaving number at -1, and the next tick restores the label and the button,
                    // so one countdown shows 61 labels over about a minute.
                    if (number < 0) {
                        registerFirstView.setValidateText("获取验证码");
                        registerFirstView.setValidateCodeClickable(true);
                        hd.removeMessages(1);
                    } else {
                        registerFirstView.setValidateCodeClickable(false);
                        // The post-decrement shows the current value before lowering it.
                        registerFirstView.setValidateText((number--) + "S");
                        // Each tick schedules the next, so removing message 1 is enough to end the
                        // chain.
                        hd.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void toNext(final String phone, String validateCode) {
        if (StringUtils.checkPhone(phone)) {
            if (StringUtils.checkValidateCode(validateCode)) {
                registerFirstView.showLoading();
                Map<String, String> params = new HashMap<>();
                params.put("mobile", phone);
                params.put("captchas", validateCode);
                OkHttpManager.postAsyn(Constants.CHECK_CAPTCHA, new OkHttpManager.ResultCallback<IsRepeatPhoneBean>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        ToastUtils.showShort(request.toString());
                    }

                    @Override
                    public void onResponse(IsRepeatPhoneBean response) {
                        // Only code 0 accepts the code, and only then is the phone stored under
                        // registerPhone before navigating.
                        if (Integer.valueOf(response.code) == 0) {
                            OdyApplication.putValueByKey("registerPhone", phone);
                            ToastUtils.showShort(response.message);
                            if (registerFirstView.getFlag() == 1) {
                                JumpUtils.ToActivity("dsregistersecond");
                            } else {
                                registerFirstView.toActivity(RegisterSecondActivity.class);
                            }
                            // Ticks are cancelled before the view finishes so no pending tick
                            // updates a closed screen.
                            hd.removeMessages(1);
                            registerFirstView.finishActivity();
                        } else {
                            ToastUtils.showShort(response.message);
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtils.showShort(msg);
                        super.onFailed(code, msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        registerFirstView.hideLoading();
                    }
                }, params);
            }
        }
    }

    /**
     * Cancels the pending tick, which ends the countdown because each tick posts the next; number
     * keeps its current value.
     */
    @Override
    public void removeHd() {
        hd.removeMessages(1);
    }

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
