/*
 * Loads the favorite products with one GET request and hands them to the FavoriteView. The query
 * carries a fixed companyId of 200 and, as ut, the value stored under "token". A code of "0"
 * delivers the rows, possibly none; any other code shows the server's message.
 */
package com.garlavio.p2p.live.anchor.favorite;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoritePresenterImpl implements FavoritePresenter{

    private FavoriteView mView;
    /**
     * Replaced with a new list on every response, so a repeated load never appends to an earlier
     * result.
     */
    private List<FavoriteBean.Product> mProductList;

    public FavoritePresenterImpl(FavoriteView view) {
        mView = view;
    }

    @Override
    public void getFavoriteProductList() {

        Map<String, String> params = new HashMap<>();
        // If getValueByKey returns its null default, a null ut is still put into the map.
        String ut = OdyApplication.getValueByKey("token", null);
        params.put("companyId", "200");
        params.put("ut",ut);

        OkHttpManager.getAsyn(Constants.FAVORITE_SHOP, params, new OkHttpManager.ResultCallback<FavoriteBean>() {
            @Override
            public void onError(Request request, Exception e) {
                mView.showToast("网络出错，加载失败");
            }

            @Override
            public void onResponse(FavoriteBean response) {

                mProductList = new ArrayList<>();
                // A null response or a null code stops here, with no toast and no list update.
                if (response != null && response.getCode() != null) {
                    if (response.getCode().equals("0")) {
                        // An empty result shows the empty layout.
                        if(response.getData().getData() != null && response.getData().getData().size()>0){
                            mProductList.addAll(response.getData().getData());
                        }
                        mView.listSetData(mProductList);

                    } else {
                        mView.showToast(response.getMessage());
                    }
                }
            }
        });

    }
}
