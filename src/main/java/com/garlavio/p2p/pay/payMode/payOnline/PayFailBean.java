/*
 * Holds the reply for a failed payment: a trace string, an error message and a nested data object
 * that carries a cancel time.
 */
package com.garlavio.p2p.pay.payMode.payOnline;

import com.garlavio.p2p.base.BaseRequestBean;

public class PayFailBean extends BaseRequestBean{

    public String trace;
    public DataBean data;
    public String errMsg;

    public static class DataBean {

        public long cancelTime;

    }
}
