/*
 * Requests one page of followed videos and reports the outcome to an AttentionFragmentView.
 * Loading is shown before the asynchronous call and hidden in onFinish. Every reply first stops
 * the refresh spinner, then goes to at most one of noAttention, nothaveData, or
 * setAttentionVideoList followed by haveData. Network and request errors both show the error
 * layout.
 */
package com.garlavio.p2p.live.attention;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class AttentionFragmentPresenterImpl implements AttentionFragmentPresenter {
    private AttentionFragmentView attentionFragmentView;
    /**
     * Page size sent with every request; the fragment's paging arithmetic assumes 10.
     */
    private  int PAGE_SIZE= 10;

    public AttentionFragmentPresenterImpl(AttentionFragmentView attentionFragmentView) {
        this.attentionFragmentView = attentionFragmentView;
    }

    @Override
    public void getAttentionVideoList(final int pageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", ""+pageNo);
        params.put("pageSize", ""+PAGE_SIZE);

        attentionFragmentView.showLoading();
        OkHttpManager.getAsyn(Constants.ATTENTION_VIDEO_LIST,params,new OkHttpManager.ResultCallback<AttentionVideoListBean>() {

            @Override
            public void onError(Request request, Exception e) {
                attentionFragmentView.selectError();
                attentionFragmentView.banrefresh();
            }

            @Override
            public void onResponse(AttentionVideoListBean response) {
                attentionFragmentView.banrefresh();
                // Checked in order: data missing, then total 0, then a non-empty list. A null
                // response, or a total above 0 with an empty or missing list, calls no view method
                // beyond banrefresh.
                if (response != null && response.data == null){
                    attentionFragmentView.noAttention();
                }else if (response != null && response.data != null && response.data.total == 0){
                    attentionFragmentView.nothaveData();
                }else if (response != null && response.data != null && response.data.listObj != null && response.data.listObj.size()>0){
                        attentionFragmentView.setAttentionVideoList(response);
                    attentionFragmentView.haveData();
                }
            }
            @Override
            public void onNetError() {
                super.onNetError();
                attentionFragmentView.selectError();
                attentionFragmentView.banrefresh();
            }
            @Override
            public void onFinish() {
                super.onFinish();
                attentionFragmentView.hideLoading();
            }
        });
    }
}
