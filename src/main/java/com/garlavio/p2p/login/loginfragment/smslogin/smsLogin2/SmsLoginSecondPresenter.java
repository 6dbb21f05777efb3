package com.garlavio.p2p.login.loginfragment.smslogin.smsLogin2;

/**
 * Contract for the second SMS-login step, which finishes the account with a referrer and a
 * nickname.
 */
public interface SmsLoginSecondPresenter {
    /**
     * 进行注册功能
     * @param refComMoblieNo  邀请人手机号
     * @param nickName  用户昵称
     */
    void finishRegister(String refComMoblieNo, String nickName);
}
