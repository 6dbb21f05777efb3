/*
 * Receives presenter results: a page of ranking rows for setRanking and an anchor's point totals
 * for setSumPoint.
 */
package com.garlavio.p2p.live.audience.live.fans2.thisVideolive;

import com.garlavio.p2p.live.audience.userPage.fans.SumUserPointBean;

import java.util.List;

public interface VideoliveFragmentView  {
        void setRanking(List<VideoliveBean.Data> data);

        void setSumPoint(SumUserPointBean data);
}
