/*
 * Declares the first registration step: checking a phone number, then moving on with its code.
 */
package com.garlavio.p2p.login.register1;

public interface RegisterFirstPresenter {
    /*验证手机号是否存在
     *params 手机号
     */
    void checkPhoneIsRegistered(String phone);

    /*去注册
     * */
    void toNext(String phone, String validateCode);
    void removeHd();
}
