/*
 * Adds ShareSDK sharing to the app's share popup. The constructor registers a callback that maps
 * the target number passed to selectShareTarget onto one of five platforms. share builds webpage
 * parameters whose text, url and title url are all the same H5 link: the shop's index page for
 * TYPE_SHOP, or article.html with the id as arcId for any other type. If the platform's client app
 * is not installed, a toast says so and nothing is shared. Otherwise success and error are toasted
 * on the main thread, and a cancel shows nothing.
 */
package dsshare;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garlavio.p2p.R;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.utils.ToastUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

/**
 * The shop's share sheet: a tap on a target closes it and shares the page's H5 link through
 * ShareSDK, type 1 the shop's home page, any other type the article with the given id. The outcome
 * is shown as a toast.
 */
public class SharePopupWindow extends com.garlavio.p2p.live.utils.SharePopupWindow {
    public static final int TYPE_SHOP = 1;
    /**
     * Indexed by target - 1: target 1 is WechatMoments, 2 Wechat, 3 QQ, 4 QZone, 5 SinaWeibo. Any
     * other target throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] PLATFORMS = {WechatMoments.NAME, Wechat.NAME, QQ.NAME, QZone.NAME, SinaWeibo.NAME};
    private final Context context;
    private final int type;
    private final String id;

    public SharePopupWindow(Context context, int type, String id) {
        super(context);
        this.context = context;
        this.type = type;
        this.id = id;
        setSharback(new sharback() {
            @Override
            public void selectShareTarget(int target) {
                share(PLATFORMS[target - 1]);
            }
        });
    }

    private void share(String name) {
        // The SDK is initialised before each platform lookup, not once for the window.
        ShareSDK.initSDK(context);
        Platform platform = ShareSDK.getPlatform(name);
        if (!platform.isClientValid()) {
            ToastUtils.showShort(context.getString(R.string.dsshare_no_client));
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        String link;
        if (type == TYPE_SHOP) {
            params.setTitle(context.getString(R.string.dsshare_title_shop));
            link = OdyApplication.H5URL + "/index.html";
        } else {
            params.setTitle(context.getString(R.string.dsshare_title_article));
            // For id "42" the link is H5URL + "/article.html?arcId=42". A null id gives arcId=null
            // through string concatenation.
            link = OdyApplication.H5URL + "/article.html?arcId=" + id;
        }
        params.setText(link);
        params.setUrl(link);
        params.setTitleUrl(link);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                toast(R.string.dsshare_success);
            }

            @Override
            public void onError(Platform platform, int action, Throwable error) {
                toast(R.string.dsshare_fail);
            }

            // A cancelled share shows no toast.
            @Override
            public void onCancel(Platform platform, int action) {
            }
        });
        platform.share(params);
    }

    /**
     * ShareSDK reports on its own thread; toasts go to the main one.
     */
    private void toast(final int text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(context.getString(text));
            }
        });
    }
}
