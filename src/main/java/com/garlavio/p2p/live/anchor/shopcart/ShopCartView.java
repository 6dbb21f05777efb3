/*
 * Callbacks a view implements so the presenter can show loaded cart lists and messages.
 */
package com.garlavio.p2p.live.anchor.shopcart;

import com.garlavio.p2p.live.anchor.shopbean.ShopCartNewBean;

import java.util.List;

public interface ShopCartView {
    void listSetData(List<ShopCartNewBean.ProductList> baseShopBeanList,List<ShopCartNewBean.ProductList> failureList);
    void showToast(String msg);
}
