package com.garlavio.p2p.live.Concernedpeople;

import com.garlavio.p2p.base.BaseView;

/**
 * The view receives results for both list kinds in the same followlist type.
 */
public interface AnchorAttentionView extends BaseView {

    void proplelist(followlist followUpfineBean);

    void fansinfo(followlist followUpfineBean);

    void Refresh();

    void StopRefresh();
}
