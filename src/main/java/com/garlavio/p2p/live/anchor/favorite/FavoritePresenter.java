/*
 * Contract for loading the anchor's favorite products into a FavoriteView.
 */
package com.garlavio.p2p.live.anchor.favorite;

public interface FavoritePresenter {
    void getFavoriteProductList();
}
