/*
 * Holds a user's page answer. data carries the profile fields and a nested VideoLiveVO that
 * describes one live through its status, ids, chat room and stream addresses. Except for userId,
 * every field is reached through a getter and none has a setter.
 */
package com.garlavio.p2p.live.audience.userPage;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * A user's home page: picture, name, counts, whether one follows them, and their live.
 */
public class UserPageBean extends BaseRequestBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Public and without a getter, unlike every other field of DataBean, so callers read it
         * directly.
         */
        public int userId;
        private String headPicUrl;
        private String nickname;
        private int followCount;
        private int fanCount;
        /**
         * Kept as a String, while followCount and fanCount are ints.
         */
        private String videoLiveCount;
        private int isFollow;
        /**
         * Nested object, so it is null whenever it was not filled; callers of getVideoLiveVO
         * should check before reading it.
         */
        private VideoLiveVO videoLiveVO;

        public String getHeadPicUrl() {
            return headPicUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public int getFollowCount() {
            return followCount;
        }

        public int getFanCount() {
            return fanCount;
        }

        public String getVideoLiveCount() {
            return videoLiveCount;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public VideoLiveVO getVideoLiveVO() {
            return videoLiveVO;
        }

        public static class VideoLiveVO {
            private int status;
            private int id;
            private int anchorUserId;
            private String chatroomId;
            /**
             * Both the push and the pull address of the stream travel with the live.
             */
            private String pushUrl;
            private String pullUrl;

            public int getStatus() {
                return status;
            }

            public int getId() {
                return id;
            }

            public int getAnchorUserId() {
                return anchorUserId;
            }

            public String getChatroomId() {
                return chatroomId;
            }

            public String getPushUrl() {
                return pushUrl;
            }

            public String getPullUrl() {
                return pullUrl;
            }
        }
    }
}
