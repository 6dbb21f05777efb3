package com.garlavio.p2p.login.register2;

/**
 * Contract for the password step of registration, which submits the phone number and the password.
 */
public interface RegisterSecondPresenter {
    /*跳转进行注册的接口
      *params mobile 手机号
      *params psd 密码
     */
    void finishRegister(String mobile, String psd);
}
