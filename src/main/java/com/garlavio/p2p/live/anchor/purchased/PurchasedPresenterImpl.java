/*
 * Loads purchased products over HTTP and hands them to a PurchasedView. getPurchasedProductList
 * sends the saved token with a fixed company id, and the async callback either fills the view or
 * shows a toast.
 */
package com.garlavio.p2p.live.anchor.purchased;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.live.anchor.favorite.FavoriteBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PurchasedPresenterImpl implements PurchasedPresenter{
    private PurchasedView mView;
    private List<FavoriteBean.Product> mProductList;

    public PurchasedPresenterImpl(PurchasedView view) {
        mView = view;
    }

    @Override
    public void getPurchasedProductList() {
        // The token is read from app storage under "token" and sent as "ut"; it is null when none
        // is stored.
        String ut = OdyApplication.getValueByKey("token", null);
        Map<String, String> params = new HashMap<>();
        params.put("companyId", "200");
        params.put("ut", ut);
        // A failed request is told with a toast; the list keeps what it showed before.
        OkHttpManager.getAsyn(Constants.PURCHASED_SHOP, params, new OkHttpManager.ResultCallback<FavoriteBean>() {
            @Override
            public void onError(Request request, Exception e) {
                mView.showToast("网络出错，加载失败");
            }

            @Override
            public void onResponse(FavoriteBean response) {
                // A fresh list is built for each response, so results never pile up across calls.
                // When the response or its code is null, the view is left untouched.
                mProductList = new ArrayList<>();
                if (response != null && response.getCode() != null)
                    if (response.getCode().equals("0")) {
                        // An empty result switches the fragment to its empty state.
                        if (response.getData().getData() != null && response.getData().getData().size() > 0) {
                            mProductList.addAll(response.getData().getData());
                        }
                        mView.listSetData(mProductList);
                    } else {
                        mView.showToast(response.getMessage());
                    }
            }
        });

    }
}
