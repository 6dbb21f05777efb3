/*
 * Extends the base view with a callback that delivers the fetched user profile.
 */
package com.garlavio.p2p.live.anchor.anchorPager.videoSetting.modificationdata;

import com.garlavio.p2p.base.BaseView;
import com.garlavio.p2p.live.audience.userPage.UserPageBean;

public interface ModificationView extends BaseView {
    void userInfo(UserPageBean userPageBean);
}
