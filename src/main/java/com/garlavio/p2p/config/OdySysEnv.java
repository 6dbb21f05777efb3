/*
 * Reads the installed app's version code and holds the screen size that OdyApplication sets at
 * start.
 */
package com.garlavio.p2p.config;

import android.content.pm.PackageManager;

import com.garlavio.p2p.base.OdyApplication;

/**
 * Facts of the device and of the installed app.
 */
public class OdySysEnv {
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;

    public static String getVersionCode() {
        try {
            return String.valueOf(OdyApplication.getContext().getPackageManager()
                    .getPackageInfo(OdyApplication.getContext().getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // When the package cannot be found, the version is reported as 0.
            return "0";
        }
    }
}
