/*
 * Holds one parsed page of an anchor's released videos. data carries the server's total count and
 * the page's entries in listObj, next to desc, success and status. ReleaseVideoPresenterImpl
 * produces it, ReleaseVideoListActivity reads total to decide when paging stops, and
 * TAVideoAdapter draws each ListObjBean.
 */
package com.garlavio.p2p.live.audience.userPage.taReleaseVideo;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

public class MyVideoListBean extends BaseRequestBean {

    public DataBean data;
    public String desc;
    public boolean success;
    public int status;


    public static class DataBean {

        /**
         * Total across all pages, not the size of listObj; the activity compares it with the
         * adapter's row count to stop loading more.
         */
        public int total;
        public List<ListObjBean> listObj;

        public static class ListObjBean {

            public String anchorChatId;
            public int anchorUserId;
            public String chatroomId;
            public String coverUrl;
            public long createTime;
            public int id;
            public String pullUrl;
            public String pushUrl;
            public String title;
            public int expireTime;
            public long startTime;
            public long endTime;
            public String anchorPicture;
            public String anchorName;
            public int viewersCount;
            public int maxViewers;
            public Object followCount;
            public String location;
            public String areaId;
            public String sessionId;
            /**
             * TAVideoAdapter draws 0 as the on-live badge; any other value shows img_over and
             * makes the activity pass flag 100 to the player.
             */
            public int status;
            public int streamStatus;
            public int companyId;
            public int paltfromId;
            public int systemId;
            public int shareCount;
            public int provinceId;
            public int coverSource;
            public Object longitude;
            public Object latitude;
            public int type;
            public String vlDesc;
        }
    }
}
