package com.garlavio.p2p.live.audience.live.fans2;

/**
 *     粉丝等级
 */

public interface FansRankingSecView {
}
