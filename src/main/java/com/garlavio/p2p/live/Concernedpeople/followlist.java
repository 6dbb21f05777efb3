/*
 * Holds the answer of a request for the people a user follows or a user's fans. data wraps a total
 * and the rows of one page, and each row carries a user's id, name, picture, a count and an
 * isFollow flag. Nothing here fills the fields; only isFollow has a setter.
 */
package com.garlavio.p2p.live.Concernedpeople;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

/**
 * A page of the people a user follows, or of a user's fans.
 */
public class followlist extends BaseRequestBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int total;
        private List<ListObj> listObj;

        public int getTotal() {
            return total;
        }

        public List<ListObj> getListObj() {
            return listObj;
        }

        public static class ListObj {
            private long userId;
            private String nickname;
            private String headPicUrl;
            private int count;
            private int isFollow;

            public long getUserId() {
                return userId;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHeadPicUrl() {
                return headPicUrl;
            }

            public int getCount() {
                return count;
            }

            public int getIsFollow() {
                return isFollow;
            }

            /**
             * The only setter in this file: it changes one row's follow flag in place and leaves
             * every other field as it arrived.
             */
            public void setIsFollow(int isFollow) {
                this.isFollow = isFollow;
            }
        }
    }
}
