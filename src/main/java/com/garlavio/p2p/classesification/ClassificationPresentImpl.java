/*
 * Fetches category levels with OkHttpManager.getAsyn from Constants.CATEGORY_LIST and hands the
 * results to the ClassificationView it was built with. The top-level fetch forwards only a
 * non-empty list and reports errors through lodingError. The child fetch forwards either the bean
 * or null. Each fetch calls showLoading before its request; the first hides it in onFinish, the
 * second in onResponse and onError.
 */
package com.garlavio.p2p.classesification;

import android.view.View;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.classesification.Bean.Category;
import com.garlavio.p2p.classesification.Bean.SecCategoryBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class ClassificationPresentImpl implements ClassificationPresent {
    ClassificationView mView;
    /**
     * Package-private, so only code in this package, such as ClassificationFragment, can build it.
     * The view it stores receives every callback.
     */
    ClassificationPresentImpl(ClassificationView view){
        mView = view;
    }

    @Override
    public void getCategoryListByNet() {
        Map<String, String> map = new HashMap<>();
        // parentId "0" with level "1" is the top-level query; the fragment later asks for level
        // "2" under a chosen categoryId.
        map.put("parentId", "0");
        map.put("level", "1");
        mView.showLoading();
        OkHttpManager.getAsyn(Constants.CATEGORY_LIST,
                map,
                new OkHttpManager.ResultCallback<Category>(){
                    @Override
                    public void onResponse(Category response) {
                        Category bean = response;
                        // Only a non-empty list reaches the view, because the fragment reads
                        // categorys.get(0) on its first load. A null or empty reply makes no view
                        // call.
                        if(bean != null && bean.data != null && bean.data.categorys != null && bean.data.categorys.size() > 0){
                            mView.getCategoryListByNet(bean);
                        }

                    }
                    @Override
                    public void onFailed(String code, String msg) {
                        super.onFailed(code, msg);
                    }

                    @Override
                    public void onNetError() {
                        super.onNetError();
                        // Code 1 selects the network message in lodingError; onError below sends 0
                        // for the generic failure text.
                        mView.lodingError(1);
                    }
                    @Override
                    public void onError(Request request, Exception e) {
                        mView.lodingError(0);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // For this request the loading indicator is hidden only here, not in the
                        // other callbacks.
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getCategoryList2ByNet(String parentId, String level) {
        Map<String, String> map = new HashMap<>();
        map.put("parentId", parentId + "");
        map.put("level", level + "");
        mView.showLoading();
        OkHttpManager.getAsyn(Constants.CATEGORY_LIST, map, new OkHttpManager.ResultCallback<SecCategoryBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // Null makes the fragment hide its right list, the same result as an empty reply
                // below.
                mView.getCategoryList2ByNet(null);
                mView.hideLoading();
            }

            @Override
            public void onResponse(SecCategoryBean response) {
                // Hidden first, so the indicator clears whether or not data arrives.
                mView.hideLoading();
                SecCategoryBean bean = response;
                if (bean != null && bean.data != null && bean.data.categorys != null && bean.data.categorys.size() > 0) {
                    mView.getCategoryList2ByNet(bean);
                } else {
                    mView.getCategoryList2ByNet(null);
                }

            }
        });

    }

    @Override
    public void hideView(View... views) {
        // Every argument must be non-null, since each one is dereferenced.
        for (View view : views) {
            view.setVisibility(View.GONE);
        }

    }

    @Override
    public void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
