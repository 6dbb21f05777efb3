// Stand-in for the router library (cn.campusapp.router): a route table from the app's initializer and
// from the @RouterMap of the manifest's activities; open() starts the Activity registered for
// "scheme://key?x=y" with the query and the given Bundle as extras, and http(s) links in a browser.
package cn.campusapp.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import cn.campusapp.router.annotation.RouterMap;
import cn.campusapp.router.router.IActivityRouteTableInitializer;

import java.util.HashMap;
import java.util.Map;

public class Router {
    private static final String TAG = "Router";
    private static final Map<String, Class<? extends Activity>> table = new HashMap<>();
    private static Context context;
    private static boolean browser;

    public static void initActivityRouter(Context ctx, String scheme, IActivityRouteTableInitializer initializer) {
        context = ctx;
        table.clear();
        initializer.initRouterTable(table);
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities != null) {
                for (ActivityInfo activity : info.activities) {
                    register(activity.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "no package info", e);
        }
    }

    @SuppressWarnings("unchecked")
    private static void register(String className) {
        try {
            Class<?> cls = Class.forName(className);
            RouterMap map = cls.getAnnotation(RouterMap.class);
            if (map != null && Activity.class.isAssignableFrom(cls)) {
                for (String url : map.value()) {
                    table.put(url, (Class<? extends Activity>) cls);
                }
            }
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "activity not found: " + className);
        }
    }

    public static void initBrowserRouter(Context ctx) {
        context = ctx;
        browser = true;
    }

    public static boolean open(String url) {
        return open(url, null);
    }

    /**
     * Starts what the link names; false when nothing is registered for it.
     */
    public static boolean open(String url, Bundle extras) {
        if (url == null || context == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        int query = url.indexOf('?');
        Class<? extends Activity> target = table.get(query < 0 ? url : url.substring(0, query));
        Intent intent;
        if (target != null) {
            intent = new Intent(context, target);
            for (String name : uri.getQueryParameterNames()) {
                intent.putExtra(name, uri.getQueryParameter(name));
            }
        } else if (browser && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        } else {
            Log.w(TAG, "no route for " + url);
            return false;
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
