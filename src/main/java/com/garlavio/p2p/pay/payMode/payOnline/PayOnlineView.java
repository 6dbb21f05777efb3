/*
 * View callbacks that receive the gateway list and the prepay data used to start payment.
 */
package com.garlavio.p2p.pay.payMode.payOnline;

public interface PayOnlineView {
    public void setPayList(PayTypeListBean payTypeListBean);
    public void startPay(PrePayInfoBean prePayInfoBean);
}
