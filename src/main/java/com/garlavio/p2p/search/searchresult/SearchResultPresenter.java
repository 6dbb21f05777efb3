/*
 * Declares the result screen's actions: paged, filtered and sorted listing, and adding a product
 * to the cart.
 */
package com.garlavio.p2p.search.searchresult;

public interface SearchResultPresenter {

    void getList(String text, String typeId, int page, String sort, String minMoney, String maxMoney,String fin);

    void addToCart(String proId, int goodsNum);
}
