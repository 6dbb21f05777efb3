/*
 * Contract for asking a presenter to load the shopping-cart products.
 */
package com.garlavio.p2p.live.anchor.shopcart;

public interface ShopCartPresenter{
    void getShopCartProductList();
}
