/*
 * View side of phone verification: input checks, code-button state and label, navigation, flow
 * flag.
 */
package com.garlavio.p2p.login.forgetPsd1;

public interface ForgetPsdView {
    boolean checkPhone(String phone);

    void setValidateCodeClickable(boolean clickable);

    void getValidateFocus();

    void setValidateText(String text);

    void showToast(String msg);

    void toActivity(Class clazz);

    void finishActivity();

    boolean checkValidateCode(String captchas);

    int getFlag();
}
