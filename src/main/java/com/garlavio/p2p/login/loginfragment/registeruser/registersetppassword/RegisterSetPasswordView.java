/*
 * Declares what a password-setting screen offers its presenter: an alias, inviter details,
 * closing, toasts and a check of a password against its confirmation.
 */
package com.garlavio.p2p.login.loginfragment.registeruser.registersetppassword;

public interface RegisterSetPasswordView {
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

    boolean checkPsd(String psd,String psdConfirm);

}
