/*
 * Presenter contract for online payment: load the gateway list, then request prepay details for
 * one order through a chosen gateway.
 */
package com.garlavio.p2p.pay.payMode.payOnline;

public interface PayOnlinePresenter {
    public void getPayList();
    public void getPayInfoByNum(String orderNum,String paymentConfigId,String paymentGatewayType,String paymentThirdparty);
}
