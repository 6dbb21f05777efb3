/*
 * Holds the home page content response, with one list of AdSource per block and each field named
 * after its block code.
 */
package com.garlavio.p2p.base;

import java.util.List;

/**
 * The home page's content blocks ("dolphin"), one list per block code.
 */
public class FuncBean extends BaseRequestBean {
    public Data data;

    /**
     * A block that the parser leaves unset stays null, so check each list before reading it.
     */
    public static class Data {
        public List<AdSource> channel;
        public List<AdSource> lunbo;
        public List<AdSource> hot_activity;
        public List<AdSource> special;
        public List<AdSource> ad_pic;
        public List<AdSource> seckill1;
        public List<AdSource> seckill2;
        public List<AdSource> home_video;
        public List<AdSource> searchword;
        public List<AdSource> ad_brand;
        public List<AdSource> ad_woman;
        public List<AdSource> ad_man;
        public List<AdSource> ad_child;
        public List<AdSource> ad_decoration;
        public List<AdSource> ad_sport;
        public List<AdSource> ad_world;

        /**
         * The same entry type serves all sixteen blocks.
         */
        public static class AdSource {
            public String name;
            public String imageUrl;
            public String linkUrl;
            public String title;
            public String content;
            public boolean totalFlag;
        }
    }
}
