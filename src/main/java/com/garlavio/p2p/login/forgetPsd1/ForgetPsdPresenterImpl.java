/*
 * Drives the phone-verification step against a ForgetPsdView. checkPhoneIsRegistered asks the
 * server whether the phone exists; if it does, getValidateCode requests an SMS code and starts a
 * 60-second countdown on the handler hd, which rewrites the code button each second. The shared
 * field number holds the seconds left, and while it is above zero both request paths only disable
 * the button. toNext verifies the entered code with the server. On success it stores the phone,
 * opens the screen chosen by getFlag() and stops the countdown.
 */
package com.garlavio.p2p.login.forgetPsd1;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.login.forgetPsd2.ForgetPsdSecondActivity;
import com.garlavio.p2p.login.login.IsRepeatPhoneBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class ForgetPsdPresenterImpl implements ForgetPsdPresenter {
    private ForgetPsdView  forgetPsdView;
    /**
     * Seconds left in the resend countdown. It starts at 0, is set to 60 when a code is sent, and
     * hd decrements it down to -1.
     */
    int number;
    boolean ticking=true;
    public ForgetPsdPresenterImpl(ForgetPsdView forgetPsdView){
        this.forgetPsdView=forgetPsdView;
    }
    @Override
    public void checkPhoneIsRegistered(String phone) {
        //是否手机号码为空，通过检查返回true
        boolean checkPhone = forgetPsdView.checkPhone(phone);
        //若为true,再去查询手机号码是否已注册
        if(checkPhone){
            // A running countdown blocks a new lookup, and the button is simply kept disabled.
            if(number>0){
                forgetPsdView.setValidateCodeClickable(false);
            }else{
                // The anonymous callback captures this copy of the phone to request the code once
                // the lookup answers.
                final String mobile=phone;
                Map<String,String> params=new HashMap<String,String>();
                params.put("mobile",phone);
                OkHttpManager.postAsyn(Constants.IS_REPEAT_PHONE, new OkHttpManager.ResultCallback<IsRepeatPhoneBean>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(IsRepeatPhoneBean response) {
                        // Code -1 means the phone is registered, so a code is sent; 0 (not
                        // registered) sends the user to registration instead.
                        if(-1==Integer.valueOf(response.code)){
                            //发送验证码
                            getValidateCode(mobile);
                        }else if(Integer.valueOf(response.code)==0){
                            //提示后跳转到注册界面
                            ToastUtils.showShort(response.message);
                            JumpUtils.ToActivity("registerFirst");
                            forgetPsdView.finishActivity();
                        }else{
                            ToastUtils.showShort(response.message);
                        }
                    }
                },params);
            }
        }
    }

    /**
     * Requests an SMS code for mobile, sending the stored "token" value as ut (empty when none is
     * stored). A getFlag() of 1 selects the bound-mobile endpoint, and any other value uses
     * GET_CAPTCHA. The countdown guard is repeated here, so a call during a countdown sends
     * nothing.
     */
    public void getValidateCode(String mobile){
        if(number>0){
            forgetPsdView.setValidateCodeClickable(false);
        }else{
            //定义发送验证的所需参数
            Map<String,String> params=new HashMap<String,String>();
            params.put("mobile",mobile);
            params.put("ut", OdyApplication.getValueByKey("token",""));
            String url;
            if(forgetPsdView.getFlag()==1){
                url=Constants.SEND_SMS_CAPTCHA_TO_BINDED_MOBILE;
            }else{
                url=Constants.GET_CAPTCHA;
            }
            OkHttpManager.postAsyn(url, new OkHttpManager.ResultCallback<IsRepeatPhoneBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    // A transport error re-enables the button so the user can request again.
                    forgetPsdView.setValidateCodeClickable(true);
                }

                @Override
                public void onFailed(String code, String msg) {
                    super.onFailed(code, msg);
                    ToastUtils.showShort(msg);
                }

                @Override
                public void onResponse(IsRepeatPhoneBean response) {
                    // Code 0 means the SMS was sent, so the 60-second countdown starts and the
                    // code field gets focus. Pending ticks are removed before the first one is
                    // sent so only one tick chain runs; two chains would decrement number twice
                    // per second.
                    if(Integer.valueOf(response.code)==0){
                        number=60;
                        ticking=true;
                        forgetPsdView.getValidateFocus();
                        hd.removeMessages(1);
                        hd.sendEmptyMessage(1);
                    }else {
                        // Any other code starts no countdown, so the button is enabled again. The
                        // server message is shown in both cases.
                        forgetPsdView.setValidateCodeClickable(true);
                    }
                    ToastUtils.showShort(response.message);
                }
            },params);
        }
    }

    /**
     * Countdown driver on the looper of the thread that creates the presenter. Each message 1
     * shows number with an "S" suffix, decrements it and reschedules itself one second later.
     * Trace from 60: the labels run 60S down to 0S over 61 ticks and number ends at -1. The next
     * tick restores the label and enables the button, which also lets number>0 pass as false
     * again.
     */
    Handler hd= new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 1: {
                    if(number<0){
                        forgetPsdView.setValidateText("获取验证码");
                        forgetPsdView.setValidateCodeClickable(true);
                        hd.removeMessages(1);
                    }else{
                        forgetPsdView.setValidateCodeClickable(false);
                        forgetPsdView.setValidateText((number--)+"S");
                        hd.sendEmptyMessageDelayed(1, 1000);
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void toNext(final String phone, final String validatCode) {
        //检查手机及验证码是否为空，两个同时通过时可以验证是否正确，若正确才进入下一个界面
        boolean checkPhone = forgetPsdView.checkPhone(phone);
        if(checkPhone){
            boolean checkValidatCode = forgetPsdView.checkValidateCode(validatCode);
            if(checkValidatCode) {
                //进入下一步，需要验证验证码
                Map<String,String> params=new HashMap<String,String>();
                params.put("mobile",phone);
                params.put("captchas",validatCode);
                OkHttpManager.postAsyn(Constants.CHECK_CAPTCHA, new OkHttpManager.ResultCallback<IsRepeatPhoneBean>() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        ToastUtils.showShort(msg);
                        super.onFailed(code, msg);

                    }

                    @Override
                    public void onResponse(IsRepeatPhoneBean response) {
                        // Code 0 means the code is correct, and the phone is saved under
                        // forgetPhone. getFlag() picks the destination: 1 opens "dschangephonesec"
                        // with the phone as orgianlMobile, 2 opens "dsforgetpsdsecond", and any
                        // other value opens ForgetPsdSecondActivity.
                        if(Integer.valueOf(response.code)==0){
                            OdyApplication.putValueByKey("forgetPhone",phone);
                            ToastUtils.showShort(response.message);
                            OdyApplication.putValueByKey("forgetPhone",phone);
                            if(forgetPsdView.getFlag()==1){
                                Bundle bundle = new Bundle();
                                bundle.putString("orgianlMobile", phone);
                                JumpUtils.ToActivity("dschangephonesec",bundle);
                            }else if(forgetPsdView.getFlag()==2){
                                JumpUtils.ToActivity("dsforgetpsdsecond");
                            }else{
                                forgetPsdView.toActivity(ForgetPsdSecondActivity.class);
                            }

                            // Pending ticks are dropped before finishing so hd stops rescheduling
                            // itself and writing to the closed view.
                            hd.removeMessages(1);
                            forgetPsdView.finishActivity();
                        }else{
                            ToastUtils.showShort(response.message);
                        }
                    }
                },params);
            }
        }
    }

    class MyThread extends Thread{
        @Override
        public void run() {
            while(ticking){
                try {
                    sleep(1000);
                    hd.sendEmptyMessageDelayed(1, 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Cancels pending countdown ticks. number keeps its current value.
     */
    public void removeHd(){
        hd.removeMessages(1);
    }
}
