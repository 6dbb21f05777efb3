/*
 * Fetches a list asynchronously for companyId 1 from the video live endpoint and hands a non-empty
 * result to the FragmentView given at construction. Errors, null replies and empty lists leave the
 * view untouched.
 */
package com.garlavio.p2p.live;

import com.garlavio.p2p.live.reMen.NewReMenBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class FragmentPresenterImpl implements FragmentPresenter {

    private FragmentView fragmentView;

    public FragmentPresenterImpl(FragmentView fragmentView) {
        this.fragmentView = fragmentView;
    }

    @Override
    public void getReMen() {
        Map<String, String> params = new HashMap<>();
        params.put("companyId", "1");
        OkHttpManager.getAsyn("http://p2ptest.shop.example/social/vl/videolive/listdetail", params, new OkHttpManager.ResultCallback<NewReMenBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(NewReMenBean response) {
                // Returning early on a null response or null data keeps the size check below from
                // throwing.
                if (response == null || response.data == null) {
                    return;
                }
                // An empty list is not passed on, so the view keeps whatever it showed before.
                if (response.data.size() > 0) {
                    fragmentView.setReMenData(response.data);
                }
            }
        });
    }
}
