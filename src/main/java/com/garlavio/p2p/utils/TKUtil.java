package com.garlavio.p2p.utils;

import android.app.Activity;
import android.util.Log;

/**
 * Page statistics: the visit is written to the log.
 */
public class TKUtil {

    public static void upload(Activity activity, String page, String distributorId, String productId, String extra, int type) {
        // Nothing leaves the device; the visit exists only in the log at info level.
        Log.i("TKUtil", "visit " + page + " distributor=" + distributorId + " product=" + productId + " extra=" + extra + " type=" + type);
    }
}
