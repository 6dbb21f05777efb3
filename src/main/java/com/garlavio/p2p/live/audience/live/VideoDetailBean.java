/*
 * Maps the live-detail reply, whose DataEntity gives the stream's push and pull URLs, chat room
 * id, anchor data, cover, viewer counts and status. Unlike the other reply beans here, it does not
 * extend BaseRequestBean, and it adds message and code fields.
 */
package com.garlavio.p2p.live.audience.live;

public class VideoDetailBean{
    public int status;
    public DataEntity data;
    public String message;
    public String code;
    public boolean success;
    public String desc;

    public static class DataEntity {
        public String anchorPicture;
        public int viewersCount;
        public Object paltfromId;
        public String pushUrl;
        public Object type;
        public Object endTime;
        public String vlDesc;
        public String location;
        public Object provinceId;
        public int point;
        public int maxViewers;
        /**
         * coverSource is an int here but a String in VideoCloseBean's Data, and endTime is Object
         * here but a long there.
         */
        public int coverSource;
        public Object shareCount;
        public String anchorName;
        public int id;
        public long startTime;
        public int anchorUserId;
        public long createTime;
        public String coverUrl;
        public Object areaId;
        public int companyId;
        public Object followCount;
        public Object latitude;
        public Object sessionId;
        public Object longitude;
        public String title;
        public int expireTime;
        public int isLoginUser;
        public String pullUrl;
        public int status;
        public String chatroomId;
        public Object anchorChatId;
        public int streamStatus;
        public Object systemId;
    }
}
