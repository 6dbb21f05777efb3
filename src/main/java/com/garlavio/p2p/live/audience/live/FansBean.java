/*
 * Maps the list reply of fans for a live room. Each Data entry gives a fan's user id, head picture
 * URL and an isLoginUser flag; the sample shows three entries, all with empty pictures.
 */
package com.garlavio.p2p.live.audience.live;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

public class FansBean extends BaseRequestBean {

    /**
     * data : [{"isLoginUser":0,"fanUserId":21482,"headPicUrl":""},{"isLoginUser":0,"fanUserId":25439,"headPicUrl":""},{"isLoginUser":0,"fanUserId":25453,"headPicUrl":""}]
     * status : 200
     * desc :
     * success : true
     */

    public int status;
    public String desc;
    public boolean success;
    public List<Data> data;

    public static class Data {
        /**
         * isLoginUser : 0
         * fanUserId : 21482
         * headPicUrl :
         */

        public int fanUserId;
        public String headPicUrl;
        public int isLoginUser;
    }
}
