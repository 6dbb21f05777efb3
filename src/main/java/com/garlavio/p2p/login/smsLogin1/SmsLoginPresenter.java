package com.garlavio.p2p.login.smsLogin1;

/**
 * Contract for SMS login. The server's flag decides between login and setting a password.
 */
public interface SmsLoginPresenter {
    /*为登陆成功更改标志位
     *params 手机号
     */
    void changeFlag(String phone);

    /*检查手机号是否存在
     *params 手机号
     */
    void checkPhoneIsRegistered(String phone);

    /*
    *判断用户需要跳转到第二个界面还是进行登陆功能
     *params 手机号
     *params 验证码
    * */
    void setPsdOrLogin(String phone, String validateCode);

    /*跳转进行设置密码的接口
      *params phone 手机号
      *params captchas 验证码
     */
    void setPsd(String phone, String captchas);

    /*直接进行登陆功能的接口
     *params phone 手机号
     *params captchas 验证码
     */
    void login(String phone, String captchas);
    /**
     * Stops the countdown; call it when the screen is destroyed.
     */
    void removeHd();
}
