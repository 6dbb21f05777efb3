/*
 * Loads one page of the list and routes the outcome to ReMenFragmentView. showLoading is called
 * before the request and hideLoading in onFinish. A reply with rows goes to setReMenData, an empty
 * or missing one to selectNodate, and errors or network failures to closeRefresh.
 */
package com.garlavio.p2p.live.reMen;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class RMFragmentPresenterImpl implements RMFragmentPresenter {

    private ReMenFragmentView reMenFragmentView;
    /**
     * Fixed at 10 rows per request and private to this presenter.
     */
    private static int PAGE_SIZE = 10;

    public RMFragmentPresenterImpl(ReMenFragmentView reMenFragmentView) {
        this.reMenFragmentView = reMenFragmentView;
    }

    @Override
    public void getReMen(int pageNo) {

        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + PAGE_SIZE);

        reMenFragmentView.showLoading();
        OkHttpManager.getAsyn(Constants.RE_MEN, params, new OkHttpManager.ResultCallback<ReMenDetailBean>() {
            @Override
            public void onError(Request request, Exception e) {
                reMenFragmentView.closeRefresh();
            }

            @Override
            public void onResponse(ReMenDetailBean response) {
                // A null body or no data goes to selectNodate, which keeps a loaded list. closeRefresh
                // is called only on errors.
                if (response != null && response.data != null) {
                    // Zero rows is handled the same way as a missing body.
                    if (response.data.listObj.size() > 0) {
                        reMenFragmentView.setReMenData(response);
                    } else {
                        reMenFragmentView.selectNodate();
                    }
                } else {
                    reMenFragmentView.selectNodate();
                }
            }

            @Override
            public void onNetError() {
                // Runs the base callback's own network-error handling before clearing the refresh
                // state.
                super.onNetError();
                reMenFragmentView.closeRefresh();
            }

            @Override
            public void onFinish() {
                // Counterpart of the showLoading made just before the request was sent.
                super.onFinish();
                reMenFragmentView.hideLoading();
            }
        });
    }
}
