/*
 * Holds a flash-sale response. Its data list holds sale sessions, each with time fields, a status
 * and its MerchantProductVO products, which SecKillAdapter displays.
 */
package com.garlavio.p2p.p2p_home;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.ArrayList;
import java.util.List;

public class SecKillBean extends BaseRequestBean {
    public String productName;
    public String productUrl;
    public double productCost;
    public double productCostOld;
    /**
     * Package-private and started as an empty list, so code that reads it before it is filled sees
     * no sessions instead of null.
     */
    List<PromotionPMVO> data=new ArrayList<>();

    public static class PromotionPMVO {

        /**
         * 营销活动id
         */
        public long promotionId;

        /**
         * 开始时间
         */
        public long startTime;

        /**
         * 结束时间
         */
        public long endTime;

        /**
         * 系统时间
         */
        public long sysTime;

        /**
         * 活动商品list
         */
        public List<MerchantProductVO> merchantProducts=new ArrayList<>();

        /**
         * 秒杀活动状态 0 未开始 1 进行中 2 已结束（成功，失败）
         */
        public int status;

        /**
         * 状态描述 0 未开始 1 进行中 2 已结束（成功，失败）
         */
        public String statusStr;
    }

    /**
     * Prices here are doubles, unlike the text prices in LoveBean, and SecKillAdapter formats them
     * for display.
     */
    public static class MerchantProductVO {
        /**
         * 营销活动商品表id
         */
        public long mpId;

        /**
         * 商品名称
         */
        public String name;

        /**
         * 图片
         */
        public String picUrl;

        /**
         * 剩余库存
         */
        public long stockNum;

        /**
         *	商品原先价格
         */
        public double originalPrice;

        /**
         * 促销价
         */
        public double promotionPrice;
    }
}
