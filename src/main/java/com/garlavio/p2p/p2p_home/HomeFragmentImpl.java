/*
 * Presenter of the home page: each method starts one GET for a block, such as the function list,
 * headlines, seckill, rank, shop info or recommendations. It hands the parsed answer to the
 * matching view method only when its code is "0". No callback here reports a failure, so a failed
 * block stays as it was. The requests run independently, and their answers may arrive in any
 * order.
 */
package com.garlavio.p2p.p2p_home;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.FuncBean;
import com.garlavio.p2p.base.ShopInfoBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.views.scrollbanner.HeadLinesBean;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for each block of the home page and hands the successful answers to the view.
 */
public class HomeFragmentImpl implements HomeFragmentPresenter {
    private HomeFragmentView mView;

    public HomeFragmentImpl(HomeFragmentView view) {
        mView = view;
    }

    @Override
    public void getDolphin(String code) {
        // The requested code goes as the "codes" query parameter.
        Map<String, String> params = new HashMap<>();
        params.put("codes", code);
        OkHttpManager.getAsyn(Constants.DOLPHIN, params, new OkHttpManager.ResultCallback<FuncBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(FuncBean response) {
                // response.code is compared from the literal side, so a missing code fails the
                // check instead of throwing.
                if ("0".equals(response.code)) {
                    mView.initDolphinList(response);
                }
            }
        });
    }

    @Override
    public void getHeadLines() {
        // No parameters here; the stored token, if any, is the only query field.
        OkHttpManager.getAsyn(Constants.HEAD_LINES, new OkHttpManager.ResultCallback<HeadLinesBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(HeadLinesBean response) {
                if ("0".equals(response.code)) {
                    mView.initScrollBanner(response);
                }
            }
        });
    }

    @Override
    public void getDolphinNew(String code) {
        // Same request as getDolphin; only the receiving view method differs, so two blocks can be
        // filled from separate codes.
        Map<String, String> params = new HashMap<>();
        params.put("codes", code);
        OkHttpManager.getAsyn(Constants.DOLPHIN, params, new OkHttpManager.ResultCallback<FuncBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(FuncBean response) {
                if ("0".equals(response.code)) {
                    mView.initDolphinListNew(response);
                }
            }
        });
    }

    @Override
    public void getSecondKill() {
        // Takes no parameters besides the token OkHttpManager adds.
        OkHttpManager.getAsyn(Constants.SECKILL, new OkHttpManager.ResultCallback<SecKillBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(SecKillBean response) {
                if ("0".equals(response.code)) {
                    mView.initSecKill(response);
                }
            }
        });
    }

    @Override
    public void getLoveList(int pageNo) {
        Map<String, String> params = new HashMap<>();
        // pageNo goes as its decimal text, e.g. 3 becomes "3", with a fixed page size of 10.
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", "10");
        OkHttpManager.getAsyn(Constants.GUESS_LIKE, params, new OkHttpManager.ResultCallback<LoveBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(LoveBean response) {
                if ("0".equals(response.code)) {
                    mView.initLoveList(response);
                }
            }
        });
    }

    @Override
    public void getRank() {
        OkHttpManager.getAsyn(Constants.RANK, new OkHttpManager.ResultCallback<ResultBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ResultBean response) {
                // The rank answer also needs non-null data before the view sees it; the other
                // blocks check the code alone.
                if ("0".equals(response.code) && response.data != null) {
                    mView.initRankList(response);
                }
            }
        });
    }

    @Override
    public void getChatInfo() {
        // the home page has no chat block to fill
    }

    @Override
    public void getShopInfo() {
        // A callback typed ShopInfoBean makes OkHttpManager parse the body into that class before
        // onResponse.
        OkHttpManager.getAsyn(Constants.SHOP_INFO, new OkHttpManager.ResultCallback<ShopInfoBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ShopInfoBean response) {
                if ("0".equals(response.code)) {
                    mView.initShopInfo(response);
                }
            }
        });
    }

    @Override
    public void getRecommendList() {
        OkHttpManager.getAsyn(Constants.RECOMMEND, new OkHttpManager.ResultCallback<ShopRecommendBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(ShopRecommendBean response) {
                if ("0".equals(response.code)) {
                    mView.initRecommendList(response);
                }
            }
        });
    }
}
