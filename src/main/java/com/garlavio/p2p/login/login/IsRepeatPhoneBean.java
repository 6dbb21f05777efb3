package com.garlavio.p2p.login.login;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * Answer of the phone check: code "0" free, "-1" registered; flag 1 when a new phone must set a
 * password first.
 */
public class IsRepeatPhoneBean extends BaseRequestBean {
    /**
     * Gson fills this from the answer's field of the same name.
     */
    public int flag;
}
