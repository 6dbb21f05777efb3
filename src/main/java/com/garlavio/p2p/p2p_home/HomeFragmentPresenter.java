package com.garlavio.p2p.p2p_home;

/**
 * Home screen data requests; results come back through HomeFragmentView.
 */
public interface HomeFragmentPresenter {
    public void getDolphin(String code);

    public void getHeadLines();

    public void getDolphinNew(String code);

    public void getSecondKill();

    /**
     * hotType selects which hot list is requested.
     */
    public void getHot(int hotType);

    public void getRank();

    void getChatInfo();

    void getShopInfo();

    void getRecommendList();
}
