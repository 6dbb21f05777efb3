/*
 * Maps the follow-status reply, whose Data holds the single int isFollow, 0 in the sample.
 */
package com.garlavio.p2p.live.audience.live;

import com.garlavio.p2p.base.BaseRequestBean;

public class GetFollowStatusBean extends BaseRequestBean {

    /**
     * data : {"isFollow":0}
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
         * isFollow : 0
         */

        public int isFollow;
    }
}
