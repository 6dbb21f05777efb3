/*
 * Callbacks QrActivity implements to receive shop and share data, plus a Context for the caller.
 */
package com.garlavio.p2p.p2p_home.qrcode;

import android.content.Context;

import com.garlavio.p2p.base.ShopInfoBean;

public interface QrView {
    void initShopInfo(ShopInfoBean bean);

    void initShareInfo(ShareInfoBean bean);

    Context context();
}
