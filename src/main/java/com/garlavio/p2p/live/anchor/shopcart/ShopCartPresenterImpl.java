/*
 * Loads the shopping cart from the server and hands it to a ShopCartView as two lists: products
 * that can be chosen and failed products. The request is asynchronous, so results arrive later in
 * a callback. That callback either shows a toast on error or flattens the response and calls
 * listSetData. The last loaded lists are kept in fields and replaced on each successful response.
 */
package com.garlavio.p2p.live.anchor.shopcart;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.live.anchor.shopbean.ShopCartNewBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopCartPresenterImpl implements ShopCartPresenter {

    private ShopCartView mView;
    private List<ShopCartNewBean.ProductList> mProductList;
    private List<ShopCartNewBean.ProductList> mFailureProductList;

    public ShopCartPresenterImpl(ShopCartView view) {
        this.mView=view;
    }

    @Override
    public void getShopCartProductList() {
        Map<String,String> params=new HashMap<>();
        // The token is read from application storage with a null default, so ut is sent as null
        // when no token is stored.
        String ut= OdyApplication.getValueByKey("token",null);
        // The remaining parameters are fixed values sent with every request.
        params.put("companyId","200");
        params.put("platfromId","0");
        params.put("sessionId","000000000000000");
        params.put("provinceId","10");
        params.put("ut",ut);
        params.put("v","1.2");

        OkHttpManager.getAsyn(Constants.VIDEO_SHOP_CART,params, new OkHttpManager.ResultCallback<ShopCartNewBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // On a network error only a toast is shown; the view keeps whatever it showed
                // before.
                mView.showToast("网络出错，加载失败");
            }

            @Override
            public void onResponse(ShopCartNewBean response) {
                // A null response or null data leaves the view unchanged, and listSetData is not
                // called.
                if(response!=null && response.getData()!=null){
                    mProductList=new ArrayList<>();
                    mFailureProductList=new ArrayList<>();
                    if(response.getData().getFailureProducts()!=null && response.getData().getFailureProducts().size()>0){
                        mFailureProductList.addAll(response.getData().getFailureProducts());
                    }
                    // Products are flattened merchant by merchant and group by group, keeping
                    // server order. Example: a first merchant with groups of 2 and 1 products and
                    // a second with one group of 3 give a list of 6, in that order.
                    if(response.getData().getMerchantList()!=null && response.getData().getMerchantList().size()>0){
                        int merchantCount= response.getData().getMerchantList().size();
                        for(int i=0;i<merchantCount;i++){
                            if(response.getData().getMerchantList().get(i).getProductGroups()!=null && response.getData().getMerchantList().get(i).getProductGroups().size()>0){
                                int groupCount=response.getData().getMerchantList().get(i).getProductGroups().size();
                                for(int j=0;j<groupCount;j++){
                                    mProductList.addAll(response.getData().getMerchantList().get(i).getProductGroups().get(j).getProductList());
                                }
                            }
                        }
                    }
                    if(mProductList!=null && mFailureProductList!=null){
                        mView.listSetData(mProductList,mFailureProductList);
                    }
                }
            }
        });
    }
}
