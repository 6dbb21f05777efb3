/*
 * Actions the phone-verification screen delegates: registration check, stopping countdown, code
 * check.
 */
package com.garlavio.p2p.login.forgetPsd1;

public interface ForgetPsdPresenter {

    void checkPhoneIsRegistered(String forgetPhone);

    void removeHd();

    void toNext(String phone,String validatCode);
}
