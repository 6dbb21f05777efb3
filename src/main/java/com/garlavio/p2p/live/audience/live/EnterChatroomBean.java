/*
 * Maps the reply to entering a chat room: status flags plus a Data record for the user's chat
 * account, with user id, nickname, and the easemobUsername and easemobPassword values. Most other
 * account fields are typed Object and so fix no type.
 */
package com.garlavio.p2p.live.audience.live;

import com.garlavio.p2p.base.BaseRequestBean;

public class EnterChatroomBean extends BaseRequestBean {

    public Data data;
    public int status;
    public String desc;
    public boolean success;

    public static class Data {
        public int id;
        public int companyId;
        public long createTime;
        public Object createUserid;
        public Object updateTime;
        public Object updateUserid;
        public Object versionNo;
        public int userId;
        public String nickname;
        public String easemobUsername;
        public String easemobPassword;
        public Object forceInit;
        public int isDeleted;
        public Object systemId;
        public Object paltfromId;
        public Object sessionId;
        public Object isAvailable;
        public Object areaId;
        public Object provinceId;
        public Object serverIp;
    }
}
