/*
 * Callbacks the presenter uses to hand the fragment a page or switch its empty, error and refresh
 * states.
 */
package com.garlavio.p2p.live.attention;

import com.garlavio.p2p.base.BaseView;

public interface AttentionFragmentView extends BaseView {
    void setAttentionVideoList(AttentionVideoListBean attentionVideoListBean);
    void haveData();
    void nothaveData();
    void noAttention();
    void selectError();
    void banrefresh();
}
