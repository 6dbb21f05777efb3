package com.garlavio.p2p.search.searchkey;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * Hot and default search words (named by SearchView).
 */
public class SearchADListBean extends BaseRequestBean {
    public static class Data {
        public static class Searchword {
        }
    }
}
