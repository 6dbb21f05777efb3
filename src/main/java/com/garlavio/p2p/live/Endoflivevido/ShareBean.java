/*
 * Carries the four strings of a share answer inside data. Nothing here sets them, so each getter
 * returns what the fields were filled with, or null for a field never filled.
 */
package com.garlavio.p2p.live.Endoflivevido;

import com.garlavio.p2p.base.BaseRequestBean;

/**
 * What a live is shared with: title, anchor's name, cover and the page's link.
 */
public class ShareBean extends BaseRequestBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String title;
        private String nickname;
        private String coverUrl;
        private String shareUrl;

        public String getTitle() {
            return title;
        }

        public String getNickname() {
            return nickname;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }
}
