/*
 * Starts the app's shared state. onCreate keeps the application context and records the screen
 * size in OdySysEnv. The static settings are not set in this class. Every key/value helper reads
 * or writes one private preferences file through the kept context, so none of them work before
 * onCreate has run.
 */
package com.garlavio.p2p.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.garlavio.p2p.config.OdySysEnv;

import java.util.UUID;

/**
 * The app's settings (set by App from its build) and its small key/value store.
 */
public class OdyApplication extends Application {
    public static String BASE_URL;
    public static String COMPANYID;
    public static String H5URL;
    public static String SCHEME;
    public static String VERSION_NAME;
    public static Integer OVERSEA;
    public static boolean IS_OPEN_PUSH = false;
    public static int resPlaceHolder;

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // These values are taken once at start and are not updated here when the screen turns.
        OdySysEnv.SCREEN_WIDTH = dm.widthPixels;
        OdySysEnv.SCREEN_HEIGHT = dm.heightPixels;
    }

    public static Context getContext() {
        return context;
    }

    public static String getRouterUrl(String key) {
        return SCHEME + "://" + key;
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("ody_app", Context.MODE_PRIVATE);
    }

    public static String getValueByKey(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getValueByKey(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putValueByKey(String key, String value) {
        // apply makes the value readable at once but writes to disk in the background, so the
        // value may be lost if the process dies first.
        prefs().edit().putString(key, value).apply();
    }

    public static void putValueByKey(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * An id made once per install.
     */
    public static String getGUID() {
        // When no guid is stored, a random UUID is made and saved. Later calls then return that
        // same value until the app's data is cleared.
        String guid = getValueByKey("guid", "");
        if (guid.length() == 0) {
            guid = UUID.randomUUID().toString();
            putValueByKey("guid", guid);
        }
        return guid;
    }
}
