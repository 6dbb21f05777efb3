/*
 * Holds the parsed reply announcing that a live session has closed. Outer status, desc and success
 * flags wrap a Data record that describes the ended broadcast: its push and pull URLs, anchor,
 * chat room, viewer counts, and start and end times. Only getData, getLiveTime and getTitle have
 * accessors, but every field is also public.
 */
package com.garlavio.p2p.live.Endoflivevido;

import com.garlavio.p2p.base.BaseRequestBean;

public class VideoCloseBean extends BaseRequestBean {

    public Data data;
    public int status;
    public String desc;
    public boolean success;

    public Data getData() {
        return data;
    }


    public static class Data {
        public String title;
        public String chatroomId;
        public int id;
        public int companyId;
        public long createTime;
        /**
         * Fields typed Object fix no Java type for their values, so the bean does not require any
         * particular kind there.
         */
        public Object followCount;
        public String pushUrl;
        public Object latitude;
        public String coverSource;
        public String anchorPicture;
        public Object type;
        public int viewersCount;
        public Object systemId;
        public String location;
        public int expireTime;
        public long startTime;
        public String pullUrl;
        public int maxViewers;
        public long endTime;
        public int anchorUserId;
        public Object areaId;
        public String anchorName;
        public Object paltfromId;
        public String coverUrl;
        public Object sessionId;
        public Object longitude;
        public String anchorUserName;
        public int streamStatus;
        public int liveTime;
        public Object shareCount;
        public Object provinceId;
        public String desc;
        public int status;//直播状态(0未开始,1直播中,2自主停止;3断流停止;4过期停止)

        public int getLiveTime() {
            return liveTime;
        }

        public String getTitle() {
            return title;
        }
    }
}
