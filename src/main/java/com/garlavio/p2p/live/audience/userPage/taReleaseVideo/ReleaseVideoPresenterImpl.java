/*
 * Fetches a page of an anchor's videos asynchronously and reports back through ReleaseVideoView.
 * closeFresh runs on both error and reply. setReleaseVideoList runs only for a non-null reply
 * whose code is "0".
 */
package com.garlavio.p2p.live.audience.userPage.taReleaseVideo;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class ReleaseVideoPresenterImpl implements ReleaseVideoPresenter {

    /**
     * Rows per request; the activity also hands this value to the adapter's load-more setup.
     */
    public static int PAGE_SIZE = 10;
    private ReleaseVideoView releaseVideoView;

    public ReleaseVideoPresenterImpl(ReleaseVideoView releaseVideoView) {
        this.releaseVideoView = releaseVideoView;
    }

    @Override
    public void getReleaseVideoList(String anchorUserId, int pageNo) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("anchorUserId", anchorUserId);
        // pageNo and pageSize go out as decimal strings, for example page 2 as "2" with size "10".
        params.put("pageNo", "" + pageNo);
        params.put("pageSize", "" + PAGE_SIZE);

        OkHttpManager.getAsyn(Constants.VEDIO_HISTORY, params, new OkHttpManager.ResultCallback<MyVideoListBean>() {
            @Override
            public void onError(Request request, Exception e) {
                releaseVideoView.closeFresh();
            }

            @Override
            public void onResponse(MyVideoListBean response) {
                // Runs before the list is handed over, which lets the activity re-enable load-more
                // inside setReleaseVideoList.
                releaseVideoView.closeFresh();
                if (response != null && response.code.equals("0")) {
                    releaseVideoView.setReleaseVideoList(response);
                }
            }

        });

    }
}
