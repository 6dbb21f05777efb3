package com.garlavio.p2p.live.Concernedpeople;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * The answer to unfollowing someone; data is present when it took.
 */
public class FanCancelBean extends BaseRequestBean {
    /**
     * Typed as Object, so no particular shape of the payload is assumed here.
     */
    private Object data;

    public Object getData() {
        return data;
    }
}
