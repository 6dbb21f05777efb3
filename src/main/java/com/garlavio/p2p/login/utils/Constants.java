/*
 * Shared constants for the login flow: four fragment indices, server endpoint URLs built on one
 * base address, and plain string keys.
 */
package com.garlavio.p2p.login.utils;

public class Constants {
    /**
     * Indices 0 to 3 identify login-flow fragments; each value must stay distinct so that a switch
     * over them picks exactly one screen.
     */
    public static final int LOGIN_FRAGMENT = 0;
    public static final int VERIFICATIONCODE_FRAGMENT = 1;
    public static final int RIGISTE_FRAGMENT = 2;
    public static final int FORGETPWD_FRAGMENT = 3;

    public static final String BASEURL = "http://p2p.test.example";
    /**
     * Each endpoint is BASEURL with a path appended when the class loads, so changing BASEURL
     * moves every endpoint together.
     */
    public static final String LOGIN = BASEURL + "/ouser-web/mobileLogin/loginForm.do";
    public static final String REGISTER_SECOND = BASEURL + "/ouser-web/memberRegisterForm.do";//完成注册
    public static final String GET_CAPTCHA = BASEURL + "/ouser-web/mobileRegister/sendCaptchasForm.do";
    public static final String CHECK_CAPTCHA = BASEURL + "/ouser-web/mobileRegister/checkCaptchasForm.do";
    public static final String IS_REPEAT_PHONE = BASEURL + "/ouser-web/mobileRegister/isRepeatPhoneForm.do";
    public static final String MODIFY_PSD = BASEURL + "/api/forget/modifyPsd.do";
    public static final String THIRD_LOGIN_LOGO = BASEURL + "/api/login/thirdLogo.do";
    /**
     * These are plain string values rather than URLs; changing one changes every lookup that uses
     * it.
     */
    public static final String REGISTER_MOBILE_PHONE = "registerPhone";
    public static final String LOGIN_MOBILE_PHONE = "loginPhone";
    public static final String FORGET_MOBILE_PHONE = "forgetPhone";
    public static final String LOGIN_STATE = "loginState";
    public static final String SMS_REGISTER_MOBILE_PHONE = "smsRegisterPhone";
    public static final String USER_LOGIN_UT = "token";

}
