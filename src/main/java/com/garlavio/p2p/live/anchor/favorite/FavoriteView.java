/*
 * Callbacks through which FavoritePresenterImpl delivers the product list or a message.
 */
package com.garlavio.p2p.live.anchor.favorite;

import java.util.List;

public interface FavoriteView {

    public void listSetData(List<FavoriteBean.Product> baseShopBeanList);

    void showToast(String msg);
}
