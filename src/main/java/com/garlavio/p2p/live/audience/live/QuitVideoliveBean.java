/*
 * Maps the reply to leaving a live room: status flags plus a Data record of the visit, with fan
 * and live ids, inOut and watchTime.
 */
package com.garlavio.p2p.live.audience.live;

import com.garlavio.p2p.base.BaseRequestBean;

public class QuitVideoliveBean extends BaseRequestBean {

    /**
     * data : {"id":57,"companyId":1,"createTime":1494924230917,"updateTime":1494924297133,"fanUserId":25542,"anchorUserId":null,"vlId":25,"inOut":1,"watchTime":0,"status":null,"point":null}
     * status : 200
     * desc :
     * success : true
     */

    public Data data;
    public int status;
    public String desc;
    public boolean success;

    public static class Data {
        /**
         * id : 57
         * companyId : 1
         * createTime : 1494924230917
         * updateTime : 1494924297133
         * fanUserId : 25542
         * anchorUserId : null
         * vlId : 25
         * inOut : 1
         * watchTime : 0
         * status : null
         * point : null
         */

        public int id;
        public int companyId;
        public long createTime;
        public long updateTime;
        public int fanUserId;
        /**
         * anchorUserId, status and point are typed Object because the sample reply gives them as
         * null, which an int field could not hold.
         */
        public Object anchorUserId;
        public int vlId;
        public int inOut;
        public int watchTime;
        public Object status;
        public Object point;
    }
}
