package com.garlavio.p2p.base;

/**
 * The shop of the app: its keeper's picture, phone and name.
 */
public class ShopInfoBean extends BaseRequestBean {
    /**
     * mobile is a String, so leading zeros and a "+" prefix are kept.
     */
    public Data data;

    public static class Data {
        public String headPicUrl;
        public String mobile;
        public String name;
    }
}
