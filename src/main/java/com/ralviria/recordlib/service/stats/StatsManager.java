/*
 * Process-wide singleton holding one device description. init stores deviceInfo and getDeviceInfo
 * returns it, or null before init; the field is volatile so other threads see it.
 */
package com.ralviria.recordlib.service.stats;

import android.content.Context;

/**
 * Holds the device description that every statistics line carries.
 */
public class StatsManager {
    private static final StatsManager INSTANCE = new StatsManager();
    private volatile String deviceInfo;

    public static StatsManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String deviceInfo, String uuid) {
        this.deviceInfo = deviceInfo;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }
}
