/*
 * Sends the ranking and sum-point requests for an anchor id and hands results to the view. Each
 * request shows loading first and hides it on both success and error. An error, or a response
 * without data, is dropped after loading is hidden.
 */
package com.garlavio.p2p.live.audience.userPage.fans;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class FansRankingPresenterImpl implements FansRankingPresenter {
    private FansRankingView mView;
    /**
     * Sent as pageSize; only one page is ever requested here.
     */
    public static int  PAGE_SIZE=10;

    public FansRankingPresenterImpl(FansRankingView fansRankingView) {
        mView = fansRankingView;
    }

    @Override
    public void getFansRankingData(String anchorId) {
        Map<String, String> map = new HashMap<String, String>();
        // String concatenation turns a null id into the text "null" instead of throwing.
        map.put("anchorUserId", anchorId + "");
        map.put("pageSize", PAGE_SIZE + "");
        mView.showLoading();
        // GET with the map as query parameters; the callback type sets how the response body is
        // parsed.
        OkHttpManager.getAsyn(Constants.FANS_RANKING_VIDEO, map, new OkHttpManager.ResultCallback<FansRankingBean>() {

            @Override
            public void onError(Request request, Exception e) {
                mView.hideLoading();
            }

            @Override
            public void onResponse(FansRankingBean response) {
                mView.hideLoading();

                // Empty results are not forwarded, so the view keeps whatever it showed before.
                if (response != null && response.data != null && response.data.size() > 0) {
                    mView.setFansRankingData(response);
                }

            }
        });
    }

    @Override
    public void getUserSumPoint(String anchorUserId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("anchorUserId", anchorUserId + "");
        mView.showLoading();
        // POST whose parameter map is passed as the last argument, after the callback.
        OkHttpManager.postAsyn(Constants.USER_SUMPOINT, new OkHttpManager.ResultCallback<SumUserPointBean>() {
            @Override
            public void onError(Request request, Exception e) {
                mView.hideLoading();
            }

            @Override
            public void onResponse(SumUserPointBean response) {
                mView.hideLoading();
                if (response != null && response.getData() != null) {
                    mView.sumUserPoint(response);
                }
            }

        }, map);
    }




}
