/*
 * Holds the basic-info response for one user. The photo popup reads headPicUrl, nickname and
 * isLoginUser from data, and uses isLoginUser being zero or non-zero to pick which user page
 * opens.
 */
package com.garlavio.p2p.live.utils;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * <p/>
 * 获取用户基本信息
 */
public class UserBasicInfoBean extends BaseRequestBean{

    public Data data;
    public String desc;
    public int status;
    public boolean success;

    public static class Data {
        public int id;
        public long createTime;
        public String nickname;
        public int sex;
        public String userCity;
        public String headPicUrl;
        public int point;
        public int companyId;
        public int isLoginUser;

    }


}
