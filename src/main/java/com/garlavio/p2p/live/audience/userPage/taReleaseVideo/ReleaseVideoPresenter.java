/*
 * Requests one page of an anchor's released videos by user id and page number.
 */
package com.garlavio.p2p.live.audience.userPage.taReleaseVideo;

public interface ReleaseVideoPresenter {
    void getReleaseVideoList(String anchorUserId, int pageNo);
}
