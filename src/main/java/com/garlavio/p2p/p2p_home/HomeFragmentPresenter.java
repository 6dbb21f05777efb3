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
     * pageNo is the page of the guess-you-like products, counted from 1.
     */
    public void getLoveList(int pageNo);

    public void getRank();

    void getChatInfo();

    void getShopInfo();

    void getRecommendList();
}
