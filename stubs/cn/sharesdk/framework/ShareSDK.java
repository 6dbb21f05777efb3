// Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK): keeps the app key and each
// platform's settings and hands out the five share targets by name.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();
    private static final Map<String, HashMap<String, Object>> devInfo = new HashMap<>();
    private static String appKey;

    public static void initSDK(Context context) {
        initSDK(context, appKey);
    }

    public static synchronized void initSDK(Context context, String key) {
        appKey = key;
        if (platforms.isEmpty()) {
            Platform[] all = {new Wechat(), new WechatMoments(), new QQ(), new QZone(), new SinaWeibo()};
            for (Platform platform : all) {
                platforms.put(platform.getName(), platform);
            }
        }
    }

    /**
     * The settings are kept but never read here, unlike ShareSDK, which configures each platform
     * with them.
     */
    public static synchronized void setPlatformDevInfo(String name, HashMap<String, Object> info) {
        devInfo.put(name, info);
    }

    /**
     * The named target, or null for a name no target has.
     */
    public static synchronized Platform getPlatform(String name) {
        initSDK(null, appKey);
        return platforms.get(name);
    }
}
