/*
 * Sends the search screen's two network requests through OkHttpManager and reports results to the
 * SearchActView given at construction. A search is an asynchronous GET keyed by the keyword. An
 * update is an asynchronous POST carrying the stored token, the product ids and vlId. Because both
 * calls are asynchronous, the view hears back later through its callbacks, not on return.
 */
package com.garlavio.p2p.live.anchor.search;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.live.anchor.select.upDateProductBean;
import com.garlavio.p2p.live.anchor.shopbean.SearchProductBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class SearchPresenterImp implements SearchPresenter{

    private SearchActView mView;

    public SearchPresenterImp(SearchActView view){
        this.mView = view;
    }

    @Override
    public void getSearchList(String keyWord) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("keyword", keyWord);
        params.put("companyId", "200");
        // Any failure goes to searchError, and any parsed response goes to showSearchList without
        // its contents being checked.
        OkHttpManager.getAsyn(Constants.SEARCH_LIST, params, new OkHttpManager.ResultCallback<SearchProductBean>() {
            @Override
            public void onError(Request request, Exception e) {
                mView.searchError();
            }

            @Override
            public void onResponse(SearchProductBean response) {
                mView.showSearchList(response);
            }
        });
    }

    @Override
    public void upDateSelectProduct(String mpId, String vlId) {


        // Reads the saved token with null as the fallback argument and sends it as ut.
        String ut = OdyApplication.getValueByKey("token", null);

        Map<String, String> params = new HashMap<String, String>();
        params.put("companyId", "200");
        params.put("ut", ut);
        params.put("mpIds", mpId);
        params.put("vlId", vlId);
        OkHttpManager.postAsyn(Constants.UPDATE_SHOP, new OkHttpManager.ResultCallback<upDateProductBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a network failure only a toast is shown; the view gets no callback.
                ToastUtils.showShort("网络出错，更新失败");
            }

            @Override
            public void onResponse(upDateProductBean response) {

                // Only code "0" counts as success; any other code, or a null response, produces no
                // callback at all.
                if(response!=null&&response.code.equals("0")){
                    mView.updateSuccess();
                }

            }
        }, params);

    }

}
