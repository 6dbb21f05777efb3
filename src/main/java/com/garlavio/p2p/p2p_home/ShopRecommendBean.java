/*
 * Holds one page of recommended products from a response, with paging counts in Data and a list of
 * ProductBean, each carrying its promotions as nested promotionInfoes and promotions lists.
 */
package com.garlavio.p2p.p2p_home;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

public class ShopRecommendBean extends BaseRequestBean {

    public Data data;

    public static class Data {
        public int currentPage;
        public int pageSize;
        public int total;

        /**
         * The product list sits under data.data, one level below the paging fields.
         */
        public List<ProductBean> data;
    }

    public static class ProductBean {
        public String mpId;
        public String productId;
        public String name;
        public String type;
        public String showType;
        public String merchantId;
        public String merchantName;
        public String merchantSeriesId;
        public String picUrl;
        public String subTitle;
        /**
         * Prices, stock and tax are kept as strings, so any arithmetic must parse them first.
         */
        public String price;
        public String promotionIconUrl;
        public String promotionType;
        public String promotionId;
        public String mpsId;
        /**
         * saleType and mpSalesVolume are the only numeric product fields.
         */
        public int saleType;
        public String stockNum;
        public String tax;
        public String freightAttribute;
        public String lackOfStock;
        public String categoryId;
        public String categoryTreeNodeId;
        public String brandName;
        public String brandIds;
        public long mpSalesVolume;
        public String saleIconUrl;
        public String code;
        public List<String> promotionIconList;
        public List<String> promotionIconUrls;
        public String promotionPrice;
        /**
         * Each promotionInfoes entry carries an icon and its own list of promotions.
         */
        public List<promotionInfoes> promotionInfo;
        public String merchantType;
        public List<String> tagList;
    }

    public static class promotionInfoes{
        public String mpId;
        public String iconText;
        public String iconUrl;
        public List<promotions> promotions;
    }

    public static class promotions{
        public String description;
        public String id;
        public String promotionId;
        public String iconUrl;
        public int promotionType;
        public String url;
    }
}
