/*
 * Plain holder pairing an image resource id with an indicator's tab text.
 */
package com.garlavio.p2p.views.pageindicator;

/**
 * 功能描述：点状指示器的指示器bean
 */

public class PageIndicatorBean {
    //图片的资源id
    public int imagesrc;
    public String tabcontent;
}
