/*
 * Carries a page of guess-you-like products, as received by HomeFragmentView.initLoveList. Each
 * ProductBean holds identifiers, prices kept as text, stock and tag fields, and a nested promotion
 * structure. A product's promotionInfo entries are promotionInfoes, and each of those in turn
 * lists promotions.
 */
package com.garlavio.p2p.p2p_home;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

public class LoveBean extends BaseRequestBean {
    /**
     * Has no initial value, so it stays null until something assigns it.
     */
    public List<ProductBean> data;

    public static class ProductBean {

        /**
         * Identifiers here are strings, whereas SecKillBean keeps mpId as a long.
         */
        public String productId;

        public String name;

        public String picUrl;

        /**
         * This price, like marketPrice and promotionPrice, is a String, so an unset price is null
         * rather than 0.
         */
        public String price;

        /**
         * 品牌
         */
        public String brandIds;

        /**
         * 售卖类型
         */
        public int saleType;

        /**
         * 商品编码
         */
        public String code;

        /**
         * 营销活动商品表id
         */
        public String mpId;

        /**
         * 促销单id
         */
        public String promotionId;

        /**
         * 运费 运费类型  商家无运费类型 不显示角标
         */
        public int freightAttribute;

        /**
         * 商家id
         */
        public String merchantId;

        /**
         * 商家名称
         */
        public String merchantName;

        /**
         * 活动类型
         */
        public String type;

        /**
         * 品牌名
         */
        public String brandName;

        /**
         * 品类id
         */
        public String categoryId;

        /**
         *	市场价
         */
        public String marketPrice;

        /**
         *	促销价
         */
        public String promotionPrice;

        /**
         * 营销活动商品表id
         */
        public String mpsId;

        /**
         * 类目id
         */
        public String categoryTreeNodeId;

        /**
         * 商家系列id
         */
        public String merchantSeriesId;

        /**
         * 标签列表
         */
        public List<String> tagList;

        /**
         * 是否显示特惠角标 0：不显示 1：显示 默认为0
         */
        public int showType;

        /**
         * mpSalesVolume and stockNum are longs, so a count that is never set reads 0.
         */
        public long mpSalesVolume;

        /**
         * 商品库存
         */
        public long stockNum;

        /**
         * 缺货商品 1:无货商品 其他：正常值 默认是正常值
         */
        public int lackOfStock;

        /**
         * 营销活动图片地址
         */
        public String saleIconUrl;

        /**
         * 副标题
         */
        public String subTitle;

        /**
         * 优惠信息
         */
        public List<promotionInfoes> promotionInfo;

        /**
         * 旧账标签理论上是只有一个 但原先是作为LIST处理的 优惠标签
         */
        public List<String> promotionIconList;

        /**
         * 新版优惠标签
         */
        public List<String> promotionIconUrls;

        /**
         * 角标地址
         */
        public String promotionIconUrl;

        /**
         * 促销类型
         */
        public String promotionType;

        /**
         * 税费
         */
        public String tax;
    }

    /**
     * One promotion line of a product: an icon and a text, the mpId it applies to, and the
     * detailed promotions behind it.
     */
    public static class promotionInfoes {

        /**
         * 优惠信息符号
         */
        public String iconUrl;

        /**
         * 优惠信息
         */
        public String iconText;

        /**
         * 营销活动商品id
         */
        public String mpId;

        /**
         * Null until assigned; each entry carries its own description, link and icon.
         */
        public List<promotions> promotions;
    }

    public static class promotions {

        /**
         * 满减券ID
         */
        public String id;

        /**
         * 来源标识（1:全部来源;2:区域来源）
         */
        public int promotionType;

        /**
         * 满减券描述
         */
        public String description;

        /**
         * 跳转地址
         */
        public String url;

        /**
         * 跳转图标
         */
        public String iconUrl;

        /**
         * 满减券ID
         */
        public String promotionId;
    }

}
