/*
 * Issues the main screen's start-up GETs and passes only successful answers to the view: the app
 * init data for a version and package, and the cart's total count. Network errors and failed
 * answers are dropped, so the view keeps its current state.
 */
package com.garlavio.p2p.main;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.live.anchor.shopbean.ShopCartNewBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * Start-up requests of the main screen: the upgrade info and the cart count.
 */
public class MainPresenterImpl implements MainPresenter {
    private MainView mView;

    public MainPresenterImpl(MainView view) {
        mView = view;
    }

    @Override
    public void initApp(String versionCode, String packageName) {
        Map<String, String> params = new HashMap<>();
        // MainActivity hands the version code here
        params.put("versionCode", versionCode);
        params.put("packageName", packageName);
        // OkHttpManager adds the stored token as ut beside these two parameters when one exists.
        OkHttpManager.getAsyn(Constants.INIT_APP, params, new OkHttpManager.ResultCallback<InitDataBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(InitDataBean response) {
                // Only code "0" counts as success; any other code is ignored silently.
                if ("0".equals(response.code)) {
                    mView.initData(response);
                }
            }
        });
    }

    @Override
    public void initCartNum() {
        OkHttpManager.getAsyn(Constants.VIDEO_SHOP_CART, new OkHttpManager.ResultCallback<ShopCartNewBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ShopCartNewBean response) {
                // Each link is checked before getTotalNum, so a success without data or summary
                // leaves the count unchanged rather than throwing.
                if ("0".equals(response.code) && response.getData() != null && response.getData().getSummary() != null) {
                    mView.initCartNum(response.getData().getSummary().getTotalNum());
                }
            }
        });
    }
}
