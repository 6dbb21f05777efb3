package com.ralviria.recordlib.service.streamer.camera;

import android.content.Context;
import android.view.Surface;
import android.view.WindowManager;

import com.ralviria.recordlib.service.core.KSYStreamerConfig;

/**
 * The screen rotation in degrees, for turning the camera picture upright.
 */
public class OrientationHelper {
    /**
     * Static and process-wide; null until setConfig.
     */
    private static KSYStreamerConfig config;

    public static void setConfig(KSYStreamerConfig cfg) {
        config = cfg;
    }

    /**
     * Display rotation in degrees; without a display, 90 for a landscape config, else 0.
     */
    public static int getActivityOrientation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null || wm.getDefaultDisplay() == null) {
            // Without a display, a landscape config is taken as 90 degrees.
            return config != null && config.getDefaultLandscape() ? 90 : 0;
        }
        // Surface.ROTATION_* are the constants 0 to 3, not degrees, hence the mapping; an unknown
        // value counts as 0.
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }
}
