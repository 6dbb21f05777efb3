package com.garlavio.p2p.views.selectaddress;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

/**
 * One level of addresses (provinces, cities or regions).
 */
public class RequestAddressBean extends BaseRequestBean {
    public List<Data> data;

    public static class Data {
        public String code;
        public String name;
    }
}
