/*
 * Fetches fan-ranking rows and an anchor's point total through asynchronous HTTP POSTs and hands
 * each result to the view passed in at construction. Both ranking requests post to the same
 * endpoint and both end in the view's setRanking; they differ only in whether a vlId is sent. The
 * point request ends in setSumPoint. Failed requests are dropped without a callback, so the view
 * keeps whatever it showed before.
 */
package com.garlavio.p2p.live.audience.live.fans2.thisVideolive;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.live.audience.userPage.fans.SumUserPointBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class VideoliveFragmentPresenterImpl implements VideoliveFragmentPresenter {
        private VideoliveFragmentView videoliveFragmentView;

        public VideoliveFragmentPresenterImpl(VideoliveFragmentView videoliveFragmentView) {
                this.videoliveFragmentView = videoliveFragmentView;
        }


        //获取本场排行
        @Override
        public void getRanking(String anchorUserId, String vlId, String pageSize) {
                // The three values go as form parameters; pageSize stays a string, for example
                // "10", and is not checked here.
                Map<String, String> params = new HashMap<>();
                params.put("anchorUserId", anchorUserId);
                params.put("vlId", vlId);
                params.put("pageSize", pageSize);
                OkHttpManager.postAsyn(Constants.FANS_RANKING_VIDEO, new OkHttpManager.ResultCallback<VideoliveBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(VideoliveBean response) {
                                if (response != null) {
                                        // An empty or missing list is not forwarded, so a reply
                                        // with no fans leaves the view's current rows in place
                                        // rather than clearing them.
                                        if (response.data != null && response.data.size() > 0) {
                                                videoliveFragmentView.setRanking(response.data);
                                        }
                                }

                        }
                }, params);
        }


        //获取总排行
        @Override
        public void getTotalRanking(String anchorUserId, String pageSize) {
                // No vlId is sent here, which is the only difference from the per-session request
                // to this same endpoint.
                Map<String, String> params = new HashMap<>();
                params.put("anchorUserId", anchorUserId);
                params.put("pageSize", pageSize);
                OkHttpManager.postAsyn(Constants.FANS_RANKING_VIDEO, new OkHttpManager.ResultCallback<VideoliveBean>() {
                        @Override
                        public void onError(Request request, Exception e) {
                        }

                        @Override
                        public void onResponse(VideoliveBean response) {
                                if (response != null) {
                                        if (response.data != null && response.data.size() > 0) {
                                                videoliveFragmentView.setRanking(response.data);
                                        }
                                }

                        }


                }, params);

        }

        @Override
        public void getUserSumPoint(String anchorUserId) {
                Map<String, String> map = new HashMap<>();
                map.put("anchorUserId", anchorUserId + "");
                OkHttpManager.postAsyn(Constants.USER_SUMPOINT, new OkHttpManager.ResultCallback<SumUserPointBean>() {
                        @Override
                        public void onError(Request request, Exception e) {

                        }

                        @Override
                        public void onResponse(SumUserPointBean response) {
                                // The view is only called when the reply carries a data object,
                                // because setSumPoint reads fields from getData() without checking
                                // it.
                                if (response != null && response.getData() != null) {
                                        videoliveFragmentView.setSumPoint(response);
                                }
                        }

                }, map);
        }
}
