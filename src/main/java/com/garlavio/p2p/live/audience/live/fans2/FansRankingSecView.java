package com.garlavio.p2p.live.audience.live.fans2;

import com.garlavio.p2p.live.audience.userPage.fans.FansRankingBean;

import java.util.List;

/**
 *     粉丝等级
 */

public interface FansRankingSecView {
    /**
     * The ranking rows the server gave.
     */
    void setFansRanking(List<FansRankingBean.DataBean> data);
}
