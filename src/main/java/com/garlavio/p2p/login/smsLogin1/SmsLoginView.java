/*
 * Declares the SMS login screen's calls; extending LoginView lets the presenter hand this screen
 * to LoginPresenterImpl for the login itself.
 */
package com.garlavio.p2p.login.smsLogin1;

import com.garlavio.p2p.login.login.LoginView;

public interface SmsLoginView extends LoginView {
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
