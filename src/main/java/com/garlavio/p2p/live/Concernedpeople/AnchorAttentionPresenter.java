/*
 * Requests followed-user or fan pages by user id and page, and handles follow taps.
 */
package com.garlavio.p2p.live.Concernedpeople;

public interface AnchorAttentionPresenter {

    void proplelist(String anchorId, int pageNo);
    void fansinfo(String anchorId, int pageNo);
    void chooseFollow(int position);

    void choosefansinfo(int position);
}
