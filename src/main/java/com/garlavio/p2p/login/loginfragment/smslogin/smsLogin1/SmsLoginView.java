/*
 * Declares the screen side of an SMS-code login: closing, toasts, navigation, phone and code
 * checks, and the code button's label, clickability and focus.
 */
package com.garlavio.p2p.login.loginfragment.smslogin.smsLogin1;

public interface SmsLoginView {
    /**
     * 设置别名
     * @param alias
     */
    void setAlias(String alias);
    void finishActivity();
    void setValidateText(String text);
    void getValidateFocus();
    void setValidateCodeClickable(boolean clickable);
    void showToast(String msg);
    void toActivity(Class clazz);
    boolean checkPhone(String phone);

    boolean checkValidateCode(String validateCode);
}
