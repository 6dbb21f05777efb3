package com.ralviria.recordlib.service.stats.report;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

/**
 * Device description and the action id of a stream.
 */
public class DeviceStats {

    public static String getDeviceInfo() {
        // Format "MANUFACTURER MODEL, Android RELEASE".
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }

    /**
     * The stream name (last path part of the push url) and the time; null for an empty url.
     */
    public static String generateActionId(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String name = Uri.parse(url).getLastPathSegment();
        return (name == null ? "stream" : name) + "_" + System.currentTimeMillis();
    }
}
