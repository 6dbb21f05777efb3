/*
 * One chat row: the sender name, empty for the welcome row, and its HTML body.
 */
package com.garlavio.p2p.live.audience.live;

public class CaptionAdapterBean {
    public String userName;
    public String txt;
}
