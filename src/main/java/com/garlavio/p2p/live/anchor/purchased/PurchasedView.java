/*
 * Callbacks the purchased presenter uses to fill the list or show a toast message.
 */
package com.garlavio.p2p.live.anchor.purchased;

import com.garlavio.p2p.live.anchor.favorite.FavoriteBean;

import java.util.List;

public interface PurchasedView {

    void listSetData(List<FavoriteBean.Product> baseShopBeanList);

    void showToast(String msg);

}
