package com.garlavio.p2p.check.aftersale.Bean;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * The reasons offered for an after-sale request (named by OrderInfoView).
 */
public class ApplyAfterSaleCauseListBean extends BaseRequestBean {
    /**
     * This bean has no fields of its own, so it carries only code and message.
     */
    public static class OrderAfterSalesCauseVOs {
    }
}
