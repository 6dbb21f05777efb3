/*
 * Carries an anchor's own row of the ranking. A top-level status int sits beside the inherited
 * fields, and data holds the row itself.
 */
package com.garlavio.p2p.live.audience.userPage.fans;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * An anchor's own row of the fans ranking: picture, name, sex and points received.
 */
public class SumUserPointBean extends BaseRequestBean {
    private int status;
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String headPicUrl;
        private String nickname;
        private int point;
        /**
         * Typed Object, so whatever form it was filled with has to be checked by the reader before
         * use.
         */
        private Object sex;

        public String getHeadPicUrl() {
            return headPicUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public int getPoint() {
            return point;
        }

        public Object getSex() {
            return sex;
        }
    }
}
