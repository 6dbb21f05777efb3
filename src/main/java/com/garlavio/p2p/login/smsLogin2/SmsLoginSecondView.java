/*
 * View contract for this step: compare two passwords, show a toast, close the screen.
 */
package com.garlavio.p2p.login.smsLogin2;

public interface SmsLoginSecondView {
    boolean checkPsd(String psd, String psdAgain);

    void showToast(String message);

    void finishActivity();
}
