/*
 * A view extends BaseView with these callbacks to receive order details, notices for cancel and
 * delete, an after-sale status string, and a list of after-sale cause entries.
 */
package com.garlavio.p2p.check.orderoinfo;

import com.garlavio.p2p.base.BaseView;
import com.garlavio.p2p.check.aftersale.Bean.ApplyAfterSaleCauseListBean;

import java.util.List;

public interface OrderInfoView extends BaseView {
    void initOrderInfo(OrderInfoBean.DataBean data);

    void cancleOrder();

    void deleteOrder();

    void isAftersale(String data);

    void aftersaleReasonList(List<ApplyAfterSaleCauseListBean.OrderAfterSalesCauseVOs> orderAfterSalesCauseVOs);
}
