/*
 * Declares the search screen's actions: loading and clearing history, hot and default words, and
 * keyword lists.
 */
package com.garlavio.p2p.search.searchkey;

public interface  SearchPresenter {

    void getSearchHistory(int type);

    void cleanSearchHistory(String type);

    void getHotWord();

    void getDefaultWord();

    void getSearchList(String text);
}
