/*
 * Callbacks the presenter drives: closeFresh after each reply or error, and setReleaseVideoList
 * for a successful page.
 */
package com.garlavio.p2p.live.audience.userPage.taReleaseVideo;

public interface ReleaseVideoView {
    void setReleaseVideoList(MyVideoListBean myVideoListBean);

    void closeFresh();
}
