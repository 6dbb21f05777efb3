package com.garlavio.p2p.login.login;

import com.garlavio.p2p.base.BaseView;

/**
 * What a screen that logs the user in offers the login presenter.
 */
public interface LoginView extends BaseView {
    /**
     * This is called once the token, login state and phone are stored, and before the device is
     * bound.
     */
    void loginSucceed();

    void setAlias(String alias);

    void finishActivity();

    void showToast(String msg);
}
