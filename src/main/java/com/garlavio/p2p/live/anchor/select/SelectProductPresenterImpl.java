/*
 * Sends the two server requests behind the product picker and reports back through
 * SelectProductView. One loads the selection already stored for a vlId; the other saves a
 * comma-separated mpId list for it. Both calls run asynchronously through OkHttpManager, and
 * failures only show a short toast.
 */
package com.garlavio.p2p.live.anchor.select;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.live.Endoflivevido.RecommdProdutBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class SelectProductPresenterImpl implements SelectProductPresenter {

    private SelectProductView mView;

    public SelectProductPresenterImpl(SelectProductView view) {
        mView = view;
    }

    @Override
    public void upDateSelectProduct(String mpIds, String vlId) {
        // The stored token goes out as ut; with no stored token, the default null is passed.
        String ut = OdyApplication.getValueByKey("token", null);
        Map<String, String> params = new HashMap<>();
        params.put("companyId", "200");
        params.put("ut", ut);
        params.put("mpIds", mpIds);
        params.put("vlId", vlId);
        OkHttpManager.postAsyn(Constants.UPDATE_SHOP, new OkHttpManager.ResultCallback<upDateProductBean>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShort("网络出错，更新失败");
            }

            @Override
            public void onResponse(upDateProductBean response) {
                // Any reply other than code "0" is dropped silently, so the view stays open.
                if (response != null && response.code.equals("0")) {
                    mView.updateSuccess();
                }
            }
        }, params);
    }

    @Override
    public void selectproduttoanchor(String vlId) {

        Map<String, String> map = new HashMap<>();
        map.put("vlId", vlId);
        // A single request with pageSize 50 and no page number, so at most one page is loaded.
        map.put("pageSize", "50");
        OkHttpManager.getAsyn(Constants.RECOMMED_PRODUT, map, new OkHttpManager.ResultCallback<RecommdProdutBean>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShort("网络出错，加载失败");
            }

            @Override
            public void onResponse(RecommdProdutBean response) {
                // Replies without data are ignored, so the view never receives a null data block.
                if (response != null && response.getData() != null) {
                    mView.recommendProduct(response);
                }
            }
        });
    }

}
