/*
 * Holds fixed endpoint strings for the shop cart, purchased, favourite and search lists, and
 * builds the form-upload endpoint by appending a path to the private upload base.
 */
package com.garlavio.p2p.live.anchor;

public class NetContast {

    public static final String SHOP_CART = "http://shop-test.example/api/cart/list";
    public static final String PURCHASED_SHOP = "http://shop-test.example/my/purchased/goodsList";
    public static final String FAVORITE_SHOP = "http://shop-test.example/my/favorite/goods";
    public static final String SEARCH_LIST = "http://shop-test.example/search/searchList";

    //上传图片
    private static final String BASE_URL = "http://files.example";
    private static final String VIDEO_BASE_URL = "http://192.168.20.116:8080/social-web/vl/";

    /**
     * Concatenated once when the class initializes, so changing BASE_URL also changes this
     * endpoint.
     */
    public static final String PUT_OBJECT_WITH_FORM = BASE_URL + "/api/fileUpload/putObjectWithForm.do";



}
