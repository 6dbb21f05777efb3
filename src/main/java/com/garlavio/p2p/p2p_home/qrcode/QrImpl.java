/*
 * Loads the data for the shop's QR page through two independent asynchronous GETs: getShopInfo
 * fetches Constants.SHOP_INFO into a ShopInfoBean, and getShare fetches Constants.SHARE_INFO with
 * type=1 into a ShareInfoBean. Each result goes to its own view method only when its code is "0",
 * so the two calls can be made in any order and either reply may arrive first.
 */
package com.garlavio.p2p.p2p_home.qrcode;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.ShopInfoBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * The shop's info and its share link for the QR page.
 */
public class QrImpl implements QrPresenter {
    private QrView mView;

    public QrImpl(QrView view) {
        mView = view;
    }

    @Override
    public void getShopInfo() {
        OkHttpManager.getAsyn(Constants.SHOP_INFO, new OkHttpManager.ResultCallback<ShopInfoBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ShopInfoBean response) {
                // A failed request or a code other than "0" leaves the view unchanged.
                if ("0".equals(response.code)) {
                    mView.initShopInfo(response);
                }
            }
        });
    }

    @Override
    public void getShare() {
        Map<String, String> params = new HashMap<>();
        // 1: the shop itself
        params.put("type", "1");
        OkHttpManager.getAsyn(Constants.SHARE_INFO, params, new OkHttpManager.ResultCallback<ShareInfoBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ShareInfoBean response) {
                if ("0".equals(response.code)) {
                    mView.initShareInfo(response);
                }
            }
        });
    }
}
