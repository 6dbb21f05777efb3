/*
 * Holds a favourites answer in three levels: code and message at the top, a Data wrapper, and
 * inside that the list of Product rows. Unlike most answer beans here, it does not extend
 * BaseRequestBean, and its code is a String.
 */
package com.garlavio.p2p.live.anchor.favorite;

import java.util.List;

/**
 * A user's favourite (or purchased) products.
 */
public class FavoriteBean {
    private String code;
    private String message;
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The list sits one level below the top-level data, so a caller reaches the rows through
         * getData().getData().
         */
        private List<Product> data;

        public List<Product> getData() {
            return data;
        }
    }

    public static class Product {
        private int mpId;
        private String picUrl;
        private double price;
        private String name;
        private String chineseName;
        private int managementState;
        private int stockNum;

        public int getMpId() {
            return mpId;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public double getPrice() {
            return price;
        }

        public String getName() {
            return name;
        }

        public String getChineseName() {
            return chineseName;
        }

        public int getManagementState() {
            return managementState;
        }

        public int getStockNum() {
            return stockNum;
        }
    }
}
