/*
 * Declares the request the fragment makes for one page of followed videos.
 */
package com.garlavio.p2p.live.attention;

public interface AttentionFragmentPresenter {
    //获取关注的列表请求
    void getAttentionVideoList(int pageNo);
}
