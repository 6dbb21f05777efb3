/*
 * Search-screen actions: look up products by keyword and save chosen products.
 */
package com.garlavio.p2p.live.anchor.search;

public interface SearchPresenter {

    void getSearchList(String keyWord);
    void upDateSelectProduct(String mpId, String vlId);

}
