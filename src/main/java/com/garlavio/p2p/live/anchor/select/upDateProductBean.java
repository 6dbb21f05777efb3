/*
 * Reply to the save request; only code is read, and "0" means success.
 */
package com.garlavio.p2p.live.anchor.select;

public class upDateProductBean {

    public String code;
    public String message;
    public int data;
}
