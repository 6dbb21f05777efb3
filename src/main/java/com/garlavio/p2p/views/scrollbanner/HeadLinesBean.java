package com.garlavio.p2p.views.scrollbanner;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

/**
 * Headlines answer: the headline category link and one page of articles.
 */
public class HeadLinesBean extends BaseRequestBean {
    public Data data;

    public static class Data {
        public String categoryLink;
        public PageResult pageResult;
    }

    public static class PageResult {
        /**
         * ScrollBanner.setList needs data, pageResult and at least one entry here.
         */
        public List<ListObj> listObj;
    }

    public static class ListObj {
        public String articleLink;
        public String title;
    }
}
