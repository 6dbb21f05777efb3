/*
 * Share response whose data.linkUrl QrActivity encodes into the QR code it shows and saves.
 */
package com.garlavio.p2p.p2p_home.qrcode;

import com.garlavio.p2p.base.BaseRequestBean;

public class ShareInfoBean extends BaseRequestBean {

    public Data data;

    public static class Data {

        public String title;
        public String linkUrl;
        public String content;
        public String sharePicUrl;
    }
}
