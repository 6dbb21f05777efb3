package com.garlavio.p2p.search.searchresult.popupwindow;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * A page of search results (named by SearchResultView).
 */
public class ResultBean extends BaseRequestBean {
}
