/*
 * Presenter for the end-of-live screen: it fetches the closed video's details and, to share, first
 * asks the server for share data and then hands it to the ShareSDK platform matching the target
 * code. share stores the target in shareTargets before posting, and the listener callbacks later
 * read that field to tell the view which button to mark or which error to show. As a result, a
 * newer share call replaces the target that a pending result reports. ShareSDK callbacks are
 * posted to the main looper before they touch the view.
 */
package com.garlavio.p2p.live.Endoflivevido;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class EndVidoImpl implements EndVidoPresenter, PlatformActionListener {
    Context mcontext;
    EndVidoView eView;
    /**
     * Last target code passed to share, 0 until the first share; onComplete and onError read it
     * because the SDK callbacks do not carry it.
     */
    int shareTargets = 0;

    public EndVidoImpl(EndVidoView endVidoView, Context mcontext) {
        this.mcontext = mcontext;
        this.eView = endVidoView;
    }

    @Override
    public void videoclose(String vilid) {
        Map<String, String> params = new HashMap<>();
        // The video id is sent under the key id; no loading indicator is shown for this request.
        params.put("id", vilid);
        OkHttpManager.postAsyn(Constants.VIDEO_CLOSE, new OkHttpManager.ResultCallback<VideoCloseBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // Errors hide loading and toast the exception message, and the details area stays
                // empty.
                eView.hideLoading();
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onResponse(VideoCloseBean response) {
                VideoCloseBean bean = response;
                // Only a body with data is passed on, which is what lets videoClosedeatial skip
                // its own checks.
                if (bean != null && bean.getData() != null) {
                    eView.videoClosedeatial(bean);

                }
            }
        }, params);
    }

    @Override
    public void share(String vilid, final int shareTarget) {
        // Stored before the request, because the listener callbacks only learn the target from
        // this field.
        shareTargets = shareTarget;
        Map<String, String> params = new HashMap<>();
        // The target code is sent as a string with the video id under vlId; the reply supplies the
        // title, nickname, cover URL and share URL used below.
        params.put("shareTarget", shareTarget + "");
        params.put("vlId", vilid);
        OkHttpManager.postAsyn(Constants.SHARE, new OkHttpManager.ResultCallback<ShareBean>() {
            @Override
            public void onError(Request request, Exception e) {
                eView.hideLoading();
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onResponse(final ShareBean response) {
                ShareBean bean = response;
                if (bean != null && bean.getData() != null) {
                    // ShareSDK is initialised again with the presenter's context before any
                    // platform is looked up.
                    ShareSDK.initSDK(mcontext);
                    if (shareTarget == 1) {
                        Platform friend = ShareSDK.getPlatform(WechatMoments.NAME);
                        // If the platform's app is not installed or not valid, nothing is shared
                        // and the view receives the stored target, so it can choose the Wechat or
                        // QQ dialog.
                        if (friend.isClientValid()) {
                            WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                            // Every branch shares a web page with the title, the nickname as body
                            // text, the cover image, and the share URL as both link and title
                            // link.
                            sp.setShareType(Platform.SHARE_WEBPAGE);
                            sp.setTitle(bean.getData().getTitle());
                            sp.setText(bean.getData().getNickname());
                            sp.setImageUrl(bean.getData().getCoverUrl());
                            sp.setTitleUrl(bean.getData().getShareUrl()); // 标题的超链接
                            sp.setUrl(bean.getData().getShareUrl());
                            // This presenter is the listener, so the outcome arrives in
                            // onComplete, onError or onCancel.
                            friend.setPlatformActionListener(EndVidoImpl.this);
                            friend.share(sp);
                        } else {
                            eView.shareErrorBack(WechatMoments.NAME, shareTargets);
                        }
                    } else if (shareTarget == 2) {
                        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                        if (wechat.isClientValid()) {
                            Wechat.ShareParams sp = new Wechat.ShareParams();
                            sp.setShareType(Platform.SHARE_WEBPAGE);
                            sp.setTitle(bean.getData().getTitle());
                            sp.setText(bean.getData().getNickname());
                            sp.setImageUrl(bean.getData().getCoverUrl());
                            sp.setUrl(bean.getData().getShareUrl());
                            sp.setTitleUrl(bean.getData().getShareUrl()); // 标题的超链接
                            wechat.setPlatformActionListener(EndVidoImpl.this);
                            wechat.share(sp);
                        } else {
                            eView.shareErrorBack(Wechat.NAME, shareTargets);
                        }

                    } else if (shareTarget == 3) {
                        Platform qq = ShareSDK.getPlatform(QQ.NAME);
                        if (qq.isClientValid()) {
                            QQ.ShareParams sp = new QQ.ShareParams();
                            sp.setShareType(Platform.SHARE_WEBPAGE);
                            sp.setTitle(bean.getData().getTitle());
                            sp.setText(bean.getData().getNickname());
                            sp.setImageUrl(bean.getData().getCoverUrl());
                            sp.setUrl(bean.getData().getShareUrl());
                            sp.setTitleUrl(bean.getData().getShareUrl()); // 标题的超链接
                            qq.setPlatformActionListener(EndVidoImpl.this);
                            qq.share(sp);
                        } else {
                            eView.shareErrorBack(QQ.NAME, shareTargets);
                        }
                    } else if (shareTarget == 4) {
                        Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                        if (qzone.isClientValid()) {
                            QZone.ShareParams sp = new QZone.ShareParams();
                            sp.setShareType(Platform.SHARE_WEBPAGE);
                            sp.setTitle(bean.getData().getTitle());
                            sp.setText(bean.getData().getNickname());
                            sp.setImageUrl(bean.getData().getCoverUrl());
                            sp.setUrl(bean.getData().getShareUrl());
                            sp.setTitleUrl(bean.getData().getShareUrl()); // 标题的超链接
                            qzone.setPlatformActionListener(EndVidoImpl.this);
                            qzone.share(sp);
                        } else {
                            eView.shareErrorBack(QZone.NAME, shareTargets);
                        }
                    } else {
                        // Sina has no client check, so the share is always attempted; codes other
                        // than 1 to 5 leave this callback without doing anything.
                        if (shareTarget == 5) {
                            SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
                            sp.setShareType(Platform.SHARE_WEBPAGE);
                            sp.setTitle(bean.getData().getTitle());
                            sp.setText(bean.getData().getNickname());
                            sp.setImageUrl(bean.getData().getCoverUrl());
                            sp.setUrl(bean.getData().getShareUrl());
                            sp.setTitleUrl(bean.getData().getShareUrl()); // 标题的超链接
                            Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                            sina.setPlatformActionListener(EndVidoImpl.this);
                            sina.share(sp);
                        }
                    }

                }
            }
        }, params);
    }

    /**
     * ShareSDK calls this on its own thread when a share completes; on the main thread the view
     * updates the icon for the stored target.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                eView.success(shareTargets);
            }
        });
    }

    @Override
    public void onError(final Platform platform, int i, Throwable throwable) {

        // The status passed is the target code, not the SDK action code i, so the view picks its
        // message by platform group. The view builds its dialog on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // platform.getName() is passed, but the activity chooses its message from the
                // status value alone.
                eView.shareErrorBack(platform.getName(), shareTargets);
            }
        });
    }

    /**
     * A cancelled share leaves the view untouched: the button keeps its normal icon and no message
     * appears.
     */
    @Override
    public void onCancel(Platform platform, int i) {

    }
}
