/*
 * Declares the second registration screen's calls: login success, alias, inviter mode and phone,
 * closing, toasts and the password-confirmation check.
 */
package com.garlavio.p2p.login.register2;

public interface RegisterSecondView {
    /**
     * 登录成功
     *
     */
    void loginSucceed();
    /**
     * 设置别名
     * @param alias
     */
    void setAlias(String alias);
    /**
     * 获取是否是可以输入推荐人姓名的
     * @return
     */
    public int getAddInviter();

    /**
     * 获取推荐人手机号
     * @return
     */
    public String getInviterMobile();

    void finishActivity();

    void showToast(String msg);

    boolean checkPsd(String psd, String psdConfirm);

}
