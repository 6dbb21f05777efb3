/*
 * Reply for the current session's fans ranking: a status, success flag and message around a list
 * of Data rows. VideoliveAdapter shows each row's headPicUrl, nickname and point; the other fields
 * are kept as received.
 */
package com.garlavio.p2p.live.audience.live.fans2.thisVideolive;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

/**
 *    本场播粉丝榜
 */

public class VideoliveBean extends BaseRequestBean{

    public String desc;
    public int status;
    public boolean success;
    public List<Data> data;
    public static class Data {

        public int anchorUserId;
        public int fanUserId;
        public String headPicUrl;
        public String nickname;
        public int point;
        public int vlId;
        public int id;
        public int sex;
        public int status;
        public int companyId;

    }
}
