/*
 * Serializable base holding a status code and message as public Strings.
 */
package com.garlavio.p2p.base;

import java.io.Serializable;

public class BaseRequestBean implements Serializable {
    private static final long serialVersionUID = 1L;

    public String code;

    public String message;

}
