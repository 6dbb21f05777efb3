/*
 * Contract for fetching a user's profile by id for the editing screen.
 */
package com.garlavio.p2p.live.anchor.anchorPager.videoSetting.modificationdata;

public interface ModificationPresenter {
    void userInfo(int anchorUserId);
}
