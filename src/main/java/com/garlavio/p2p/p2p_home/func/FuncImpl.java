/*
 * Asks the server for the shop's channels and hands them to the view: getFunc sends an
 * asynchronous GET to Constants.DOLPHIN with codes=channel, and only a FuncBean whose code is "0"
 * reaches mView.initFunc.
 */
package com.garlavio.p2p.p2p_home.func;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.FuncBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * All the channels of the shop.
 */
public class FuncImpl implements FuncPresenter {
    private FuncView mView;

    public FuncImpl(FuncView view) {
        mView = view;
    }

    @Override
    public void getFunc() {
        Map<String, String> params = new HashMap<>();
        params.put("codes", "channel");
        OkHttpManager.getAsyn(Constants.DOLPHIN, params, new OkHttpManager.ResultCallback<FuncBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(FuncBean response) {
                // An error or any other code leaves the view as it was, and nothing is retried.
                if ("0".equals(response.code)) {
                    mView.initFunc(response);
                }
            }
        });
    }
}
