/*
 * Receives each loaded section of the home screen through one init method per section, each taking
 * that section's bean. The two dolphin methods both take a FuncBean. context() hands out the
 * Android Context that the caller needs.
 */
package com.garlavio.p2p.p2p_home;

import android.content.Context;

import com.garlavio.p2p.base.FuncBean;
import com.garlavio.p2p.base.ShopInfoBean;
import com.garlavio.p2p.views.scrollbanner.HeadLinesBean;

public interface HomeFragmentView {
    public void initDolphinList(FuncBean dolphins);

    public void initScrollBanner(HeadLinesBean headLinesBean);

    public void initDolphinListNew(FuncBean dolphins);

    public void initSecKill(SecKillBean secKillBean);

    public void initLoveList(LoveBean loveBean);

    public void initRankList(ResultBean resultBean);

    void initShopInfo(ShopInfoBean shopInfoBean);

    void initRecommendList(ShopRecommendBean recommendBean);

    Context context();

}
