/*
 * Carries a product-list response: data wraps productList, and each ProductBean holds one item's
 * id, name, three price strings and picture URL.
 */
package com.garlavio.p2p.p2p_home;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

/**
 * The product ranking.
 */
public class ResultBean extends BaseRequestBean {
    public Data data;

    public static class Data {
        public List<ProductBean> productList;
    }

    public static class ProductBean {
        public String mpId;
        public String name;
        public String price;
        public String promotionPrice;
        public String marketPrice;
        public String picUrl;
    }
}
