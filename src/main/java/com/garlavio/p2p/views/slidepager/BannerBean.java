package com.garlavio.p2p.views.slidepager;

/**
 * One banner picture: its image URL, title and the link a tap opens.
 */
public class BannerBean {
    /**
     * Image URL loaded through GlideUtil into the banner page.
     */
    public String image;
    public String title;
    public String url;
}
