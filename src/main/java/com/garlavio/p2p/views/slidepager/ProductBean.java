package com.garlavio.p2p.views.slidepager;

/**
 * A product shown on a static banner page: picture, name and price.
 */
public class ProductBean {
    public String picUrl;
    public String name;
    /**
     * The price is text and is shown as given.
     */
    public String price;
}
