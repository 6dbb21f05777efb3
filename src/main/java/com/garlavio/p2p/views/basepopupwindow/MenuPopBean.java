package com.garlavio.p2p.views.basepopupwindow;

/**
 * One row of the pop-up menu: its text and icon resource.
 */
public class MenuPopBean {
    public String content;
    /**
     * A drawable resource id, passed to ImageView.setImageResource.
     */
    public int picRes;
}
