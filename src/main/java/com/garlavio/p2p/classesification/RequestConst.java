/*
 * Holds the category list endpoint, built by appending its path to the shared base address.
 */
package com.garlavio.p2p.classesification;

public class RequestConst {
    public static final String BASE_URL = "http://api.shop.example";

    /**
     * 分类列表
     */
    public static final String CATEGORY_LIST = BASE_URL + "/api/category/list";
}
