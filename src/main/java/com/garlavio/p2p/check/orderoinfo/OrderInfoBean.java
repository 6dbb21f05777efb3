package com.garlavio.p2p.check.orderoinfo;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * An order's detail (named by OrderInfoView).
 */
public class OrderInfoBean extends BaseRequestBean {
    /**
     * This bean has no fields of its own, so it carries only code and message.
     */
    public static class DataBean {
    }
}
