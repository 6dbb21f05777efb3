/*
 * Presenter contract that finishes registration from a password and its confirmation.
 */
package com.garlavio.p2p.login.smsLogin2;

public interface SmsLoginSecondPresenter {
    void finishRegister(String password, String psdConfirm);
}
