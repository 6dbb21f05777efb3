/*
 * Models a search-history response as nested classes with public fields: a data wrapper holds a
 * list of entries, and each entry pairs an integer type with a keyword string.
 */
package com.garlavio.p2p.search.searchkey;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

public class SearchHistoryBean extends BaseRequestBean {

    /**
     * data : {"searchHistoryList":[{"type":0,"keyword":"iphoneM"}]}
     */

    public SearchHistoryData data;

    public static class SearchHistoryData {
        /**
         * searchHistoryList : [{"type":0,"keyword":"iphoneM"}]
         *
         */

        public List<SearchHistoryList> searchHistoryList;

        public static class SearchHistoryList {
            /**
             * type : 0
             * keyword : iphoneM
             */

            public int type;
            public String keyword;
        }
    }
}
