/*
 * Holds the response of the release-count query: the total number of videos the user has
 * published, plus a list of per-video entries. The user photo popup reads only data.total, and
 * only when data is present.
 */
package com.garlavio.p2p.live.utils;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

public class ReleaseNumBean extends BaseRequestBean {

    public Data data;
    public String desc;
    public int status;
    public boolean success;

    public static class Data {

        // 发布的视频总数
        public int total;
        public List<ListObj> listObj;

        public static class ListObj {
            public long companyId;
            public long id;
            public String title;
            public int anchorUserId;
            public String pushUrl;
            public String pullUrl;
            public String chatroomId;
            public String anchorChatId;
            public long startTime;
            public long endTime;
            public String vlDesc;
            public String coverUrl;
            public int type;
            public int status;
            public long createTime;
            public int coverSource;
            public int pageNo;
            public int pageSize;
        }
    }
}
