/*
 * Contract for the ranking screen's two requests, which report back through FansRankingView.
 */
package com.garlavio.p2p.live.audience.userPage.fans;

public interface FansRankingPresenter {
    /**
     *  获取粉丝排行榜
     */
    void getFansRankingData(String anchorId);

    /**
     * 获取主播自己的信息
     *
     * @param anchorUserId
     */
    void getUserSumPoint(String anchorUserId);

}
