/*
 * Response model for the ranking request. Its entries extend MultiItemEntity so the multi-item
 * adapter can read each row's item type, and position is written by the activity's makeupData as
 * the list index.
 */
package com.garlavio.p2p.live.audience.userPage.fans;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

public class FansRankingBean extends BaseRequestBean{

    public int status;
    public String desc;
    public int totalnum;
    public boolean success;

    public List<DataBean> data;

    public static class DataBean extends MultiItemEntity{
        public int id;
        public int companyId;
        public int fanUserId;
        public int anchorUserId;
        public int vlId;
        public int status;
        public String headPicUrl;
        public String nickname;
        public Object sex;
        public int point;
        public int position;

    }
}
