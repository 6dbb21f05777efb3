package com.ralviria.statlibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the statistics library kept in SharedPreferences "ksy_stat".
 */
public class PreferenceUtil {
    /**
     * null until init.
     */
    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("ksy_stat", Context.MODE_PRIVATE);
    }

    /**
     * The encoder's log interval ("interval_time"); 9999 when not set.
     */
    public static int getIntervalTime() {
        // Before init, or with no stored value, 9999 is returned.
        return prefs == null ? 9999 : prefs.getInt("interval_time", 9999);
    }
}
