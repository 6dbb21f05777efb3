/*
 * Parsed reply of the followed-video list request, where data holds the total count and one page
 * of items. The fragment keeps total from page 1 to stop paging. The adapter and fragment read
 * only some ListObj fields: names, pictures, location, title, viewer count, status, ids and stream
 * addresses.
 */
package com.garlavio.p2p.live.attention;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

public class AttentionVideoListBean extends BaseRequestBean{

    public Data data;
    public String desc;
    public int status;
    public boolean success;

    public static class Data {

        /**
         * Count of all followed videos; 0 makes the presenter show the empty layout.
         */
        public int total;

        public List<ListObj> listObj;

        public static class ListObj {
            public int id;
            public int isLoginUser;
            public Object anchorChatId;
            public int companyId;
            public Object systemId;
            public int anchorUserId;
            public String anchorName;
            public String anchorPicture;
            public String chatroomId;
            public String vlDesc;
            public Object type;
            public String location;
            public Object provinceId;
            public Object areaId;
            public String coverUrl;
            public String coverSource;
            public String title;
            public String pushUrl;
            public String pullUrl;
            /**
             * Compared with 0 and 1 by the adapter's badges; 1 also adds flag 100 to the player
             * intent.
             */
            public int status;
            public int maxViewers;
            public int viewersCount;
            public Object followCount;
            public Object shareCount;
            public int streamStatus;
            public Object paltfromId;
            public long createTime;
            public Object startTime;
            public Object endTime;
            public int expireTime;
            public Object longitude;
            public Object latitude;
            public Object sessionId;
        }
    }
}
