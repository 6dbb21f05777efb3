/*
 * Declares the second SMS-login screen's calls: closing, toasts and a password-confirmation check.
 */
package com.garlavio.p2p.login.loginfragment.smslogin.smsLogin2;

public interface SmsLoginSecondView {
    void finishActivity();

    void showToast(String msg);

    /**
     * 检查密码
     */
    public boolean checkPsd(String psd, String psdConfirm);
}
