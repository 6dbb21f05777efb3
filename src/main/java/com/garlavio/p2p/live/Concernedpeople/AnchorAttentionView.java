/*
 * Receives list pages from the presenter, plus refresh and stop-refresh signals.
 */
package com.garlavio.p2p.live.Concernedpeople;

import com.garlavio.p2p.base.BaseView;

public interface AnchorAttentionView extends BaseView {

    void proplelist(followlist bean);

    void fansinfo(followlist bean);

    void Refresh();

    void StopRefresh();
}
