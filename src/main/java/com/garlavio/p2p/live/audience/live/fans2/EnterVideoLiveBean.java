/*
 * Response model for entering a live video: a status code, success flag and description wrap one
 * Data record holding the stream's push and pull addresses, chat room id, timing, location and
 * viewer counts. Nothing shown here reads it; it only holds a parsed reply.
 */
package com.garlavio.p2p.live.audience.live.fans2;

import com.garlavio.p2p.base.BaseRequestBean;

public class EnterVideoLiveBean extends BaseRequestBean {
    public Data data;
    public Object desc;
    public int status;
    public boolean success;

    /**
     * Fields typed Object carry no fixed type, so any code reading them has to check or cast the
     * value first.
     */
    public static class Data {
        public Object anchorName;
        public Object anchorPicture;
        public Object areaId;
        public String chatroomId;
        public int companyId;
        public Object coverSource;
        public long createTime;
        public long endTime;
        public Object followCount;
        public int id;
        public double latitude;
        public String location;
        public double longitude;
        public int maxViewers;
        public Object paltfromId;
        public int point;
        public Object provinceId;
        public String pullUrl;
        public String pushUrl;
        public Object sessionId;
        public Object shareCount;
        public long startTime;
        public int streamStatus;
        public Object systemId;
        public String title;
        public Object type;
        public int viewersCount;
        public Object vlDesc;
        public String anchorChatId;
        public int anchorUserId;
        public int expireTime;
        public int isFollow;
        public int isLoginUser;
        public String coverUrl;
        public int status;
    }
}
