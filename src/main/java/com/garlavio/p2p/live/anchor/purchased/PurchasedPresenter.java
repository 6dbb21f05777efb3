/*
 * The single request that loads the purchased products.
 */
package com.garlavio.p2p.live.anchor.purchased;

public interface PurchasedPresenter {
    void getPurchasedProductList();
}
