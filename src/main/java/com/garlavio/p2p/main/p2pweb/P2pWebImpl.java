package com.garlavio.p2p.main.p2pweb;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the article that the H5 page shows.
 */
public class P2pWebImpl implements P2pWebPresenter {
    private P2pWebView mView;

    public P2pWebImpl(P2pWebView view) {
        mView = view;
    }

    @Override
    public void collect(String arcId) {
        Map<String, String> params = new HashMap<>();
        // OkHttpManager adds the stored token as "ut" next to arcId.
        params.put("arcId", arcId);
        OkHttpManager.postAsyn(Constants.COLLECT, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(BaseRequestBean response) {
                // Every parsed answer goes to the view whatever its code, so the view judges
                // success.
                mView.collectSuccess(response);
            }
        }, params);
    }

    @Override
    public void getShareInfo(String arcId) {
        // the page shares through its share sheet; no view takes the share info
    }
}
