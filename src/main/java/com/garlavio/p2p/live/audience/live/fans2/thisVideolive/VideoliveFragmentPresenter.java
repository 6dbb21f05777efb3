/*
 * Ranking page requests: the session ranking, the total ranking and an anchor's point sum, with
 * all ids and sizes passed as strings.
 */
package com.garlavio.p2p.live.audience.live.fans2.thisVideolive;

/**
 *        粉丝等级
 */

public interface VideoliveFragmentPresenter {
    void getRanking(String anchorUserId, String vlId, String pageSize);

    void getTotalRanking(String anchorUserId, String pageSize);

    void getUserSumPoint(String anchorUserId);

}
