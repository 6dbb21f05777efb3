/*
 * Declares the first registration screen's calls; BaseView supplies the loading indicator, and
 * this interface adds closing, navigation, a routing flag and code-button controls.
 */
package com.garlavio.p2p.login.register1;

import com.garlavio.p2p.base.BaseView;

public interface RegisterFirstView extends BaseView {
    /**
     * 关闭界面
     */
    void finishActivity();
    /**
     * 跳转页面
     */
    void toActivity(Class clazz);
    /**
     * 获取注册页面标志
     * @return 1 时跳转 dsregistersecond 页面，否则跳转设置密码页面
     */
    int getFlag();
    void setValidateText(String text);
    void getValidateFocus();
    void setValidateCodeClickable(boolean clickable);
}
