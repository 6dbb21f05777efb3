/*
 * Response bean with the prepay fields a client payment call needs, nested under data.
 */
package com.garlavio.p2p.pay.payMode.payOnline;

import com.google.gson.annotations.SerializedName;
import com.garlavio.p2p.base.BaseRequestBean;

public class PrePayInfoBean extends BaseRequestBean {

    public PrePayInfor data;
    public static class PrePayInfor {
        public String appid;
        public String noncestr;
        /**
         * The JSON key is "package", a Java keyword, so the field takes another name and Gson's
         * annotation maps the key back to it.
         */
        @SerializedName("package")
        public String packageX;
        public String partnerid;
        public String prepayid;
        public String sign;
        public String timestamp;
        public String signMethod;
        public String tn;
        public String od;
    }

}
