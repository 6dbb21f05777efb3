/*
 * Callbacks the presenter uses to deliver the ranking list and the user's own point total to the
 * screen.
 */
package com.garlavio.p2p.live.audience.userPage.fans;

import com.garlavio.p2p.base.BaseView;

public interface FansRankingView  extends BaseView{

    /**
     * 返回粉丝排行榜信息
     */
    void setFansRankingData(FansRankingBean fansRankingBean);

    /**
     * 主播自己排行信息
     * @param bean
     */
    void sumUserPoint(SumUserPointBean bean);
}
