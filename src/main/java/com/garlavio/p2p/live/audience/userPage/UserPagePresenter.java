/*
 * Operations the anchor profile screen asks of its presenter: load the profile, follow, unfollow
 * and fetch videos.
 */
package com.garlavio.p2p.live.audience.userPage;

public interface UserPagePresenter {
    /**
     * 加关注
     */
    public void followSomeone(String anchorUserId);

    /**
     * 获取TA的视频
     */
    public void getTaVideo();

    public void getUserInfo(String anchorUserId);

    /**
     * 取消关注
     */
    public void isnofollowSomeone(String anchorUserId);
}
