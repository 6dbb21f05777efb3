/*
 * Holds the view given at construction and reports ranking replies back to it through
 * setFansRanking. Both requests are asynchronous GETs through OkHttpManager, each to its own
 * address from Constants, with no query values.
 */
package com.garlavio.p2p.live.audience.live.fans2;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.live.audience.userPage.fans.FansRankingBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.squareup.okhttp.Request;

/**
 * Presenter that fires the ranking requests; the first hands its rows to the view, errors and the
 * second's results are dropped.
 */
public class FansRankingSecPresenterImpl implements FansRankingSecPresenter {
    private FansRankingSecView fansRankingSecView;

    /**
     * The view is kept for the presenter's whole life and is called from the response callback.
     */
    public FansRankingSecPresenterImpl(FansRankingSecView fansRankingSecView) {
        this.fansRankingSecView = fansRankingSecView;
    }

    @Override
    public void getFansRankingData() {
        OkHttpManager.getAsyn(Constants.FANS_RANKING, new OkHttpManager.ResultCallback<FansRankingBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }
            @Override
            public void onResponse(FansRankingBean response) {
                // Only a missing reply or a missing data list is skipped; an empty but non-null
                // list is still passed to the view.
                if (response != null && response.data != null) {
                    fansRankingSecView.setFansRanking(response.data);
                }
            }
        });
    }

    @Override
    public void getFansRankingData2() {
        OkHttpManager.getAsyn(Constants.FANS_RANKING2, new OkHttpManager.ResultCallback<FansRankingBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }
            @Override
            public void onResponse(FansRankingBean response) {

            }
        });
    }

}
