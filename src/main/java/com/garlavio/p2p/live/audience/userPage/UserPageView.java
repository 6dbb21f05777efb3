/*
 * Callbacks the presenter uses to update the anchor profile screen, alongside BaseView's loading
 * indicator.
 */
package com.garlavio.p2p.live.audience.userPage;

import com.garlavio.p2p.base.BaseView;

public interface UserPageView extends BaseView {
    /**
     * 加关注
     */
    public void followSomeone(String flag);

    public void setAnchorTag();

    public void userInfo(UserPageBean userPageBean);
    public void toLogin();

}
