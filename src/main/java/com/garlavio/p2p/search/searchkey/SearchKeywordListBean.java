package com.garlavio.p2p.search.searchkey;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * Suggested keywords (named by SearchView).
 */
public class SearchKeywordListBean extends BaseRequestBean {
    public static class Data {
    }
}
