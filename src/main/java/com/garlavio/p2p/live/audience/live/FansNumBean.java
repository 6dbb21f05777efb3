/*
 * Maps the counts reply: Data carries fanCount and followCount, 5 and 4 in the sample, and desc is
 * Object since the sample gives null.
 */
package com.garlavio.p2p.live.audience.live;

import com.garlavio.p2p.base.BaseRequestBean;

public class FansNumBean extends BaseRequestBean {

    /**
     * data : {"fanCount":5,"followCount":4}
     * status : 200
     * desc : null
     * success : true
     */

    public Data data;
    public int status;
    public Object desc;
    public boolean success;

    public static class Data {
        /**
         * fanCount : 5
         * followCount : 4
         */

        public int fanCount;
        public int followCount;
    }
}
