/*
 * Maps a reply whose data holds two lists. lunbo entries pair an image URL with a link URL.
 * videoInfo entries have only string fields, the count and status included.
 */
package com.garlavio.p2p.live.reMen;

import com.garlavio.p2p.base.BaseRequestBean;

import java.util.List;

public class ReMenBean extends BaseRequestBean {

    public reMenData data;

    public static class reMenData {
        public List<Lunbo> lunbo;
        public List<VideoInfo> videoInfo;


        public static class Lunbo {
            public String imageUrl;
            public String linkUrl;
        }

        public static class VideoInfo {
            public String anchorImage;
            public String name;
            public String address;
            public String watchNum;
            public String videoStatus;
            public String otherInfo;
            public String bigImage;
        }
    }
}
