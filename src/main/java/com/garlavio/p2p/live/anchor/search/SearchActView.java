/*
 * Callbacks the search presenter uses to show results, report an error or confirm an update.
 */
package com.garlavio.p2p.live.anchor.search;

import com.garlavio.p2p.live.anchor.shopbean.SearchProductBean;

public interface SearchActView {
    void showSearchList(SearchProductBean data);
    void searchError();
    void updateSuccess();
}
