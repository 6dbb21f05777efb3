package com.ralviria.recordlib.service.stats;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the streams started on this device (SharedPreferences "ksy_stream_counter", key "starts").
 */
public class StreamCounter {
    private final SharedPreferences prefs;

    public StreamCounter(Context context, String deviceInfo) {
        this.prefs = context.getSharedPreferences("ksy_stream_counter", Context.MODE_PRIVATE);
    }

    public void start() {
        // A missing key counts as 0; apply writes to disk in the background.
        prefs.edit().putInt("starts", prefs.getInt("starts", 0) + 1).apply();
    }
}
