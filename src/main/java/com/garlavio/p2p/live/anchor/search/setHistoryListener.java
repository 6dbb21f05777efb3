/*
 * Callbacks from the history list: clear all history or rerun a stored search.
 */
package com.garlavio.p2p.live.anchor.search;

public interface setHistoryListener {

    void clear();
    void search(String keyWord);
}
