/*
 * Address-picker view contract that shows province, city and region lists, each from a
 * RequestAddressBean.
 */
package com.garlavio.p2p.views.selectaddress;

public interface selectAddressPopupWindowView {

    public void showProvince(RequestAddressBean provinceBean);

    public void showCity(RequestAddressBean cityBean);

    public void showRegion(RequestAddressBean regionBean);
}
