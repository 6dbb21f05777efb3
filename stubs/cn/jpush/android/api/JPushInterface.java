// Stand-in for the JPush push SDK (cn.jpush.android.api.JPushInterface): there is no push server
// here, so init only records that push was started for the application, and setAlias the alias
// this device is known by.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {
    private static Context context;
    private static String alias;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        Log.i("JPushInterface", "push started for " + context.getPackageName());
    }

    /**
     * The sequence is only logged here, unlike JPush, which hands it back with the alias result.
     */
    public static void setAlias(Context ctx, int sequence, String newAlias) {
        alias = newAlias;
        Log.i("JPushInterface", "alias " + sequence + " set to " + alias);
    }
}
