/*
 * Sends the anchor's cover-screen requests through OkHttpManager and reports each outcome to the
 * CoverView given at construction. createLive posts the title, cover URL, cover source and a
 * product-id string, and passes a response with code "0" to createSuccess. upLoadingPicture posts
 * a local file as the form field "file". getLastLive fetches the previous broadcast and
 * getRecommendProdut fetches recommended products. Each request reaches the view only through its
 * own callback.
 */
package com.garlavio.p2p.live.anchor.cover;

import android.util.Log;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.live.Endoflivevido.RecommdProdutBean;
import com.garlavio.p2p.live.audience.live.VideoDetailBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CoverPresenterImpl implements CoverPresenter {

    /**
     * Receives every result. It is held for the presenter's whole life, so callbacks that arrive
     * later still call into it.
     */
    private CoverView mView;

    public CoverPresenterImpl(CoverView view) {
        mView = view;
    }

    @Override
    public void createLive(String title, String coverUrl, String mpIds, int coverSource) {

        Log.e("TAG", "create live");

        Map<String, String> params = new HashMap<>();
        params.put("title", title);
        params.put("coverUrl", coverUrl);
        // The parameter map holds only strings, so coverSource is sent as its decimal text; for
        // example, 2 becomes "2".
        params.put("coverSource", "" + coverSource);
        // mpIds is sent as given, for example a comma-joined id list like the one
        // GvAdapter.getmpIds builds.
        params.put("mpIds", mpIds);

        // A failed request or an HTTP error shows the same toast as a refusal; the anchor can
        // start again.
        OkHttpManager.postAsyn(Constants.CREATE_LIVE, new OkHttpManager.ResultCallback<CreatedLiveBean>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShort("网络出错，创建失败");
            }

            @Override
            public void onFailed(String code, String msg) {
                ToastUtils.showShort("网络出错，创建失败");
            }

            @Override
            public void onResponse(CreatedLiveBean response) {

                // Only a code of exactly "0" counts as success; any other code shows the failure
                // toast.
                if (response.code.equals("0")) {
                    mView.createSuccess(response);
                } else {
                    ToastUtils.showShort("网络出错，创建失败");
                }
            }

        }, params);
    }


    @Override
    public void upLoadingPicture(String filePath) {
        // If postAsyn throws IOException, the stack trace is printed and neither upLoadError nor
        // uploadSuccess runs.
        try {
            OkHttpManager.postAsyn(Constants.PUT_OBJECT_WITH_FORM, new OkHttpManager.ResultCallback<UpLoadBean>() {
                @Override
                public void onError(Request request, Exception e) {
                    mView.upLoadError();
                }

                @Override
                public void onResponse(UpLoadBean response) {
                    // Success needs a non-null response whose numeric code is 0; anything else,
                    // including a null body, goes to upLoadError.
                    if (response != null && response.getCode() == 0) {
                        mView.uploadSuccess(response);
                    } else {
                        mView.upLoadError();
                    }
                }
            }, new File(filePath), "file");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getLastLive() {
        // No query parameters are needed, so the endpoint is called with an empty map.
        Map<String, String> params = new HashMap<>();
        // hideLoading runs in both callbacks shown, so the indicator clears on an error and on any
        // response.
        mView.showLoading();
        OkHttpManager.getAsyn(Constants.LAST_VIDEOLIVE, params, new OkHttpManager.ResultCallback<VideoDetailBean>() {

            @Override
            public void onError(Request request, Exception e) {
                mView.hideLoading();
            }

            @Override
            public void onResponse(VideoDetailBean response) {
                mView.hideLoading();
                // showLast runs only for code "0" with non-null data; any other response just
                // hides the loading indicator.
                if (response != null && response.data != null && "0".equals(response.code)) {
                    mView.showLast(response);

                }
            }

        });
    }

    @Override
    public void getRecommendProdut(String vlId) {
        Map<String, String> map = new HashMap<>();
        map.put("vlId", vlId);
        // Requests a page size of 50, the same count FavoriteAdapter caps the selection at.
        map.put("pageSize", "50");
        OkHttpManager.getAsyn(Constants.RECOMMED_PRODUT, map, new OkHttpManager.ResultCallback<RecommdProdutBean>() {

            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShort("网络出错，加载失败");
            }

            @Override
            public void onResponse(RecommdProdutBean response) {
                // A response without data is dropped silently; only the error callback shows a
                // toast.
                if (response != null && response.getData() != null) {
                    mView.recommendProduct(response);
                }
            }

        });
    }


}
