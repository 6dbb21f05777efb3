/*
 * Contract both web screens implement; collectSuccess receives a BaseRequestBean result.
 */
package com.garlavio.p2p.main.p2pweb;

import com.garlavio.p2p.base.BaseRequestBean;

public interface P2pWebView {
    void collectSuccess(BaseRequestBean bean);
}
