/*
 * Maps a reply whose data is a plain list of live-room entries, with success, desc and status
 * beside it. It lacks the data.listObj nesting that RMFragmentPresenterImpl reads from
 * ReMenDetailBean.
 */
package com.garlavio.p2p.live.reMen;

import java.util.List;

public class NewReMenBean {

    public boolean success;
    public Object desc;
    public int status;
    public List<Data> data;

    public static class Data {

        public int anchorUserId;
        public String desc;
        public String pullUrl;
        public int id;
        public String pushUrl;
        /**
         * Fields typed Object hold whatever value is assigned, so a caller must check the runtime
         * type before treating one as a number or string.
         */
        public Object type;
        public String chatroomId;
        public int viewersCount;
        public int maxViewers;
        public String anchorName;
        public String anchorPicture;
        public long createTime;
        public Object followCount;
        public String location;
        public Object areaId;
        public Object sessionId;
        public int status;
        public int streamStatus;
        public int companyId;
        public Object paltfromId;
        public Object systemId;
        public Object shareCount;
        public Object provinceId;
        public String coverSource;
        public String coverUrl;
        public int expireTime;
        public long startTime;
        public Object endTime;
        public Object anchorUserName;
        public String title;
    }
}
