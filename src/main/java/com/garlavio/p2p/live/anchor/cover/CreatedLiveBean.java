/*
 * Holds the reply to a create-live request. It has a string code that CoverPresenterImpl tests
 * against "0", status and message text, and, in data, the new session's details such as push and
 * pull URLs, chatroom id and the anchor's user record.
 */
package com.garlavio.p2p.live.anchor.cover;

public class CreatedLiveBean {

    public String code;
    public String status;
    public String message;
    public String desc;
    public boolean success;
    public VideoLiveDetailVO data;


    /**
     * These nested classes are non-static, so each instance belongs to an enclosing
     * CreatedLiveBean.
     */
    class VideoLiveDetailVO{

        public int id;
        public String systemId;
        public long companyId;
        public String sessionId;
        public String chatroomId;
        public String pullUrl;
        public String pushUrl;
        public String paltfromId;
        public String areaId;
        public String provinceId;
        public String location;
        public int anchorUserId;
        public String anchorUserName;
        public int type;
        public String title;
        public int coverSource;
        public long createTime;
        public long startTime;
        public long endTime;
        public long expireTime;
        public int status;
        public int streamStatus;
        public int viewersCount;
        /**
         * followCount and shareCount are strings while viewersCount and maxViewers are ints, so
         * the string counts must be parsed before any arithmetic.
         */
        public String followCount;
        public String shareCount;
        public int maxViewers;
        public String desc;
        public String coverUrl;
        public String anchorName;
        public String anchorPicture;
        /**
         * The anchor's user record is nested here in addition to the flat anchorName and
         * anchorPicture fields.
         */
        public UserOutputVO anchorInfo;
    }
    class UserOutputVO {

        public long id;
        public String username;
        public String nickname;
        public String sex;
        public String point;
        public String headPicUrl;
        public long companyId;
        public String createTime;
    }
}
