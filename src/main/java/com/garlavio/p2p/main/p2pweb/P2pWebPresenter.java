/*
 * Presenter contract: collect and share-info requests, each keyed by arcId.
 */
package com.garlavio.p2p.main.p2pweb;

public interface P2pWebPresenter {

    void collect(String arcId);

    void getShareInfo(String arcId);
}
