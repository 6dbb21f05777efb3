package com.garlavio.p2p.login.login;

/**
 * Logs in with phone and password.
 */
public interface LoginPresenter {
    /**
     * The second registration step calls this with the new phone and password to log in right
     * away.
     */
    void login(String phone, String password);
}
