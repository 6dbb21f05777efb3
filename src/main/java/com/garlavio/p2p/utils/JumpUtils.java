package com.garlavio.p2p.utils;

import android.os.Bundle;

import com.garlavio.p2p.base.OdyApplication;

import cn.campusapp.router.Router;

/**
 * Opens screens by router key (or by a whole "scheme://key" link) and web pages.
 */
public class JumpUtils {

    public static void ToActivity(String key) {
        ToActivity(key, null);
    }

    public static void ToActivity(String key, Bundle bundle) {
        // Null, empty or blank keys open nothing.
        if (StringUtils.isEmpty(key)) {
            return;
        }
        // A key holding "://" is already a full link and goes to the router as it is; a bare key
        // is made into one first.
        Router.open(key.contains("://") ? key : OdyApplication.getRouterUrl(key), bundle);
    }

    /**
     * A link of the app's own scheme opens its screen; anything else opens in the H5 page.
     */
    public static void ToWebActivity(String url, int type, int iconRes, String title) {
        // A null url skips the scheme check and goes to the H5 page.
        if (url != null && url.startsWith(OdyApplication.SCHEME + "://")) {
            ToActivity(url);
        } else {
            ToWebActivity("h5", url, type, iconRes, title);
        }
    }

    /**
     * Opens the web page screen registered under key; type 2 is a plain page, 3 a headline with
     * its icon, 4 the messages.
     */
    public static void ToWebActivity(String key, String url, int type, int iconRes, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putInt("type", type);
        bundle.putInt("icon", iconRes);
        bundle.putString("title", title);
        ToActivity(key, bundle);
    }
}
