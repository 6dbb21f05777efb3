/*
 * Response model for app initialisation, extending the base request bean with an optional update
 * section holding version details, package size and download location.
 */
package com.garlavio.p2p.main;

import com.garlavio.p2p.base.BaseRequestBean;

public class InitDataBean extends BaseRequestBean {

    public Data data;

    public class Data {
        public UpGrade upGrade;
    }

    public class UpGrade {
        public int platformType;
        public boolean updateFlag;
        public int updateType;
        public String versionName;
        public String describe;
        public int versionCode;
        public String packageSize;
        public String appName;
        public String obtainUrl;
    }


}
