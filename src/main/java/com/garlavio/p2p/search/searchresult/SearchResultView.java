/*
 * Callbacks for a search-result screen: it receives the result data, confirms a cart add with its
 * quantity and supplies a Context.
 */
package com.garlavio.p2p.search.searchresult;

import android.content.Context;

import com.garlavio.p2p.base.BaseView;
import com.garlavio.p2p.search.searchresult.popupwindow.ResultBean;

public interface SearchResultView extends BaseView {

    void initSearchList(ResultBean data);

    void addSuccessful(int goodsNum);

    Context context();
}
