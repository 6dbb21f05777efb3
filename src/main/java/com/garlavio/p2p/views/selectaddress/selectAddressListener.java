/*
 * Callback receiving the chosen province, city and district as RequestAddressBean.Data entries.
 */
package com.garlavio.p2p.views.selectaddress;

public interface selectAddressListener {
    void getAddress(RequestAddressBean.Data province, RequestAddressBean.Data city, RequestAddressBean.Data district);
}
