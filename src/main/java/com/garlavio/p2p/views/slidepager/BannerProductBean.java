/*
 * Wraps the product list shown on one banner page.
 */
package com.garlavio.p2p.views.slidepager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：首页模拟轮播图（静态图）中对应的产品列表
 */

public class BannerProductBean{
    /**
     * Starts as an empty list rather than null.
     */
    public List<ProductBean> productList = new ArrayList<ProductBean>();
}
