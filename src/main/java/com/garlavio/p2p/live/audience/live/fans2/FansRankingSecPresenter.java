/*
 * Contract for the two fans ranking fetches a ranking screen can request.
 */
package com.garlavio.p2p.live.audience.live.fans2;

/**
 *      粉丝等级
 */

public interface FansRankingSecPresenter {
    void getFansRankingData();

    void getFansRankingData2();
}
