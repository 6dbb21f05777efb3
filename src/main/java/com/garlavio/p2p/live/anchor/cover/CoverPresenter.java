/*
 * Declares cover upload, live creation, last-live lookup and recommended-product requests for the
 * cover screen.
 */
package com.garlavio.p2p.live.anchor.cover;

public interface CoverPresenter {
    void upLoadingPicture(String filePath);
    void createLive(String title, String coverUrl, String mpIds,int coverSource);
    void getLastLive();

    void getRecommendProdut(String lastVlId);
}
