/*
 * Maps the reply to a follow request: status, desc, msg and success, plus a Data record that links
 * a fan user to an anchor user for a live id, shaped like the sample kept above the fields.
 */
package com.garlavio.p2p.live.audience.live;

import com.garlavio.p2p.base.BaseRequestBean;

public class AddFollowBean extends BaseRequestBean {

    /**
     * status : 200
     * desc :
     * data : {"id":70,"companyId":1,"createTime":1493687455618,"updateTime":1493687455627,"firstTime":"","anchorUserId":25488,"fanUserId":164,"vlId":"1","status":0,"point":0}
     * msg : success
     * success : true
     */
    public int status;
    public String desc;
    public Data data;
    public String msg;
    public boolean success;

    public static class Data {
        /**
         * id : 70
         * companyId : 1
         * createTime : 1493687455618
         * updateTime : 1493687455627
         * firstTime :
         * anchorUserId : 25488
         * fanUserId : 164
         * vlId : 1
         * status : 0
         * point : 0
         */

        public long id;
        /**
         * Ids and times are long because sample values such as 1493687455618 are beyond int's
         * maximum of 2147483647.
         */
        public long companyId;
        public long createTime;
        public long updateTime;
        public String firstTime;
        public long anchorUserId;
        public long fanUserId;
        /**
         * vlId is a String because the sample carries it quoted, as "1".
         */
        public String  vlId;
        public int status;
        public int point;
    }
}
