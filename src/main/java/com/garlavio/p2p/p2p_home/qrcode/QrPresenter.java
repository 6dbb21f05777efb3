/*
 * The two requests QrActivity fires from initPresenter: shop info, then share info.
 */
package com.garlavio.p2p.p2p_home.qrcode;

public interface QrPresenter {
    void getShopInfo();//获取店铺信息

    void getShare();//获取分享信息
}
