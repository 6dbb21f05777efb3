/*
 * Callbacks that a search-screen presenter drives to show history, hot words, default words and
 * keyword results. It also exposes a Context and toggles for tags and hot search.
 */
package com.garlavio.p2p.search.searchkey;

import android.content.Context;

import com.garlavio.p2p.base.BaseView;

import java.util.List;

public interface SearchView extends BaseView {

    //设置历史记录
    void setSearchHistory(List<SearchHistoryBean.SearchHistoryData.SearchHistoryList> searchHistoryListList);

    Context context();
    void setSearchResultList(List<SearchKeywordListBean.Data> s);
    //清理历史记录
    void clearn();

    //设置热门搜索布局
    void setHotWord(List<SearchADListBean.Data.Searchword> words);

    void setDefaultWord(List<SearchADListBean.Data.Searchword> defaultWord);

    void getNoLoginSearchHistory();

    void hideTag();

    void showTag();

    /**
     * The login flag lets the view pick its behaviour by login state.
     */
    void hideHotSearch(boolean isLogin);
}
