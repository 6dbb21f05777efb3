package com.garlavio.p2p.login.loginfragment.registeruser.registersetppassword;

/**
 * Contract for the last step of registration, which submits the phone number and the chosen
 * password together.
 */
public interface RegisterSetPasswordPresenter {
    /*
     *跳转进行注册的接口
     *
      *params mobile 手机号
      *params psd 密码
     */
    void finishRegister(String mobile, String psd);
}
