/*
 * Declares seven void order operations: five take an order code or id, applyRefund takes a way
 * type and a cause code, and afterSaleReasonlist takes nothing.
 */
package com.garlavio.p2p.check.orderoinfo;

public interface OrderInfoPressenter {
    void getOrderInfo(String orderCode);

    void cancleOrder(String orderId);

    void deleteOrder(String id);

    void confrimReceive(String orderId);

    void isAftersale(String id);

    void applyRefund(String wayType, String causeCode);

    void afterSaleReasonlist();
}
