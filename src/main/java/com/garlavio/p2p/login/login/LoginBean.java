package com.garlavio.p2p.login.login;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * Answer of a login: ut is the user's token.
 */
public class LoginBean extends BaseRequestBean {
    /**
     * This is stored as "token" on login, and OkHttpManager then sends it as "ut".
     */
    public String ut;
}
