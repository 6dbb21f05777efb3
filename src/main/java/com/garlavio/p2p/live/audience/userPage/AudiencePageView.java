/*
 * Profile page callbacks for loaded user data and a login redirect, on top of BaseView.
 */
package com.garlavio.p2p.live.audience.userPage;

import com.garlavio.p2p.base.BaseView;

public interface AudiencePageView extends BaseView {


        void setAnchorTag();

        void userInfo(UserPageBean userPageBean);

        void toLogin();
}
