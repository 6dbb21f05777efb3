/*
 * Callbacks for the end-of-live screen: show video details, mark a successful share, report a
 * share failure.
 */
package com.garlavio.p2p.live.Endoflivevido;

import com.garlavio.p2p.base.BaseView;

public interface EndVidoView extends BaseView {
    void videoClosedeatial(VideoCloseBean bean);
    void success(int shareTargets);
    void shareErrorBack(String platformName,int status);

}
