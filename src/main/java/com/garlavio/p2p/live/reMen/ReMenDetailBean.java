/*
 * Plain data holder for the hot live list response: an outer status block wraps Data, which
 * carries the total count and one page of ListObj entries. Each entry describes a single live
 * stream with its anchor, cover, chat room, push and pull URLs and viewer counts. ReMenFragment
 * takes id, status, anchorUserId, chatroomId, the URLs and isLoginUser from an entry to open the
 * player or a profile screen.
 */
package com.garlavio.p2p.live.reMen;

import java.util.List;

/**
 * @描述 (实体类)
 */
public class ReMenDetailBean {

    public int status;
    public String desc;
    public Data data;
    public boolean success;
    public String code;
    public String message;

    public static class Data {

        /**
         * Full item count across all pages. The fragment stores it only from a page-1 reply and
         * stops loading more once the adapter holds exactly this many.
         */
        public int total;
        public List<ListObj> listObj;

        public static  class ListObj {

            /**
             * Compared against playingVideoId to tell whether this item is the one already playing
             * in the small window.
             */
            public int id;
            public String title;
            public String desc;
            public Object provinceId;
            public Object areaId;
            public String location;
            public Object longitude;
            public Object latitude;
            public Object paltfromId;
            public String coverUrl;
            public int coverSource;
            public int streamStatus;
            public long startTime;
            public Object endTime;
            public long createTime;
            public int status;
            public Object systemId;
            public Object sessionId;
            public String chatroomId;
            public int companyId;
            public String pushUrl;
            public String pullUrl;
            public Object type;
            public int anchorUserId;
            public String anchorName;
            public String anchorPicture;
            public Object anchorChatId;
            public int viewersCount;
            public int maxViewers;
            public Object followCount;
            public Object shareCount;
            public int point;
            public int isLoginUser;
            public int expireTime;
        }
    }
}
