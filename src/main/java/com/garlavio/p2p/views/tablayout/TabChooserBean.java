/*
 * Pairs an image resource id with a tab's label text.
 */
package com.garlavio.p2p.views.tablayout;

/**
 * 功能描述：选项卡的选项bean
 */

public class TabChooserBean {
    //图片的资源id
    public int imagesrc;
    public String tabcontent;
}
