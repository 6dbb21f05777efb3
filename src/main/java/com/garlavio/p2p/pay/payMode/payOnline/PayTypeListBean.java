/*
 * Response bean for the payment gateway list, nested under data.
 */
package com.garlavio.p2p.pay.payMode.payOnline;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

public class PayTypeListBean extends BaseRequestBean {

    public Data data;

    public class Data {

        public List<PayType> payGatewayList;

    }

    /**
     * Each entry carries a config id, a numeric gateway code, a logo URL, a third-party name and a
     * selection flag for the list UI.
     */
    public class PayType {
        public String paymentConfigId;
        public int paymentGateway;
        public String paymentLogoUrl;
        public String paymentThirdparty;
        public boolean isChoose;
    }
}
