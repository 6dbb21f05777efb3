package com.ralviria.recordlib.service.stats.device;

/**
 * Device description handed to the encoder.
 */
public class DeviceStats {

    public static String getInfo() {
        // Delegates so both packages give the same device text.
        return com.ralviria.recordlib.service.stats.report.DeviceStats.getDeviceInfo();
    }
}
