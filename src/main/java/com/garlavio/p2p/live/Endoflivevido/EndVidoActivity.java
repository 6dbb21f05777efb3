/*
 * Screen shown after a live video ends: it shows the video's cover, duration and title and offers
 * five share buttons. bindLayout registers ShareSDK platform settings before returning the layout.
 * initPresenter creates EndVidoImpl, requests the closed video's details using the "id" intent
 * extra, and then sets the click listeners, so initView must already have found the views. Each
 * share button sends that id with a target code from 1 to 5 to the presenter, which calls back
 * success to swap that button's icon or shareErrorBack to report a missing client.
 */
package com.garlavio.p2p.live.Endoflivevido;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.shareview.ShareDialog;
import com.garlavio.p2p.utils.DateTimeUtils;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.p2p.views.glide.GlideRoundTransform;

import java.util.HashMap;

public class EndVidoActivity extends BaseActivity implements View.OnClickListener, EndVidoView {
    ImageView img_circle, img_wxFriend, img_qqFriend, img_qzone, img_sina, img_videoimg,
            img_mc;
    TextView txt_videotime, txt_videotitle,txt_back;
    /**
     * Formatted duration of the last shown video, filled in videoClosedeatial.
     */
    String date = "";
    View ll_view;
    EndVidoPresenter endvidop;
    /**
     * Per-platform settings handed to ShareSDK in initSdk; they are not read anywhere else here.
     */
    private HashMap<String, Object> map_circle;
    private HashMap<String, Object> map_wxFriend;
    private HashMap<String, Object> map_qqFriend;
    private HashMap<String, Object> map_qzone;
    private HashMap<String, Object> map_sina;

    @Override
    public int bindLayout() {
        // Runs before the layout is used, so platform settings are registered before the presenter
        // or a share button reaches ShareSDK.
        initSdk();
        return R.layout.live_activity_end_vido;
    }

    @Override
    public void initPresenter() {
        // The presenter gets this activity as its view and calls back videoClosedeatial, success
        // and shareErrorBack on it.
        endvidop = new EndVidoImpl(EndVidoActivity.this, getContext());
        endvidop.videoclose(getIntent().getStringExtra("id"));
        initOnClick();

    }


    private void initOnClick() {
        img_circle.setOnClickListener(this);
        img_wxFriend.setOnClickListener(this);
        img_qqFriend.setOnClickListener(this);
        img_qzone.setOnClickListener(this);
        img_sina.setOnClickListener(this);
        txt_back.setOnClickListener(this);

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_circle) {
            // Target codes are 1 Wechat Moments, 2 Wechat friend, 3 QQ, 4 QZone and 5 Sina Weibo,
            // and the same numbers come back in success and shareErrorBack.
            endvidop.share(getIntent().getStringExtra("id"), 1);
        } else if (v.getId() == R.id.img_wxFriend) {
            endvidop.share(getIntent().getStringExtra("id"), 2);

        } else if (v.getId() == R.id.img_qqFriend) {
            endvidop.share(getIntent().getStringExtra("id"), 3);

        } else if (v.getId() == R.id.img_qzone) {
            endvidop.share(getIntent().getStringExtra("id"), 4);

        } else if (v.getId() == R.id.img_sina) {
            endvidop.share(getIntent().getStringExtra("id"), 5);

        } else if (v.getId() == R.id.txt_back) {
            // Back simply finishes the activity.
            finish();

        }

    }

    @Override
    public void initView(View view) {
        img_circle = view.findViewById(R.id.img_circle);
        img_wxFriend = view.findViewById(R.id.img_wxFriend);
        img_qqFriend = view.findViewById(R.id.img_qqFriend);
        img_qzone = view.findViewById(R.id.img_qzone);
        img_sina = view.findViewById(R.id.img_sina);
        img_videoimg = view.findViewById(R.id.img_videoimg);
        img_mc = view.findViewById(R.id.img_mc);

        txt_videotime = view.findViewById(R.id.txt_videotime);
        txt_videotitle = view.findViewById(R.id.txt_videotitle);
        ll_view = view.findViewById(R.id.ll_view);
        txt_back =view.findViewById(R.id.txt_back);

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    /**
     * 三方分享初始化
     */
    private void initSdk() {
        ShareSDK.initSDK(getApplicationContext(),"YOUR_SHARESDK_APP_KEY");
        // Each platform gets its own map of string settings, which setPlatformDevInfo registers
        // under that platform's NAME.
        map_circle = new HashMap<String, Object>();
        map_wxFriend = new HashMap<String, Object>();
        map_qzone = new HashMap<String, Object>();
        map_qqFriend = new HashMap<String, Object>();
        map_sina = new HashMap<String, Object>();
        map_circle.put("AppId", "YOUR_WECHAT_APP_ID");
        map_circle.put("Enable", "true");
        map_circle.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        map_circle.put("BypassApproval", "false");
        ShareSDK.setPlatformDevInfo(Wechat.NAME, map_circle);
        map_wxFriend.put("AppId", "YOUR_WECHAT_APP_ID");
        map_wxFriend.put("Enable", "true");
        map_wxFriend.put("AppSecret", "YOUR_WECHAT_APP_SECRET");
        map_wxFriend.put("BypassApproval", "false");
        ShareSDK.setPlatformDevInfo(WechatMoments.NAME, map_wxFriend);
        map_qqFriend.put("AppId", "YOUR_QQ_APP_ID");
        map_qqFriend.put("AppKey", "YOUR_QQ_APP_KEY");
        map_qqFriend.put("Enable", "true");
        // ShareByAppClient is "true" for QQ and Sina but "false" for QZone, so only QZone does not
        // share through the installed app.
        map_qqFriend.put("ShareByAppClient", "true");
        map_qqFriend.put("BypassApproval", "false");
        ShareSDK.setPlatformDevInfo(QQ.NAME, map_qqFriend);
        map_qzone.put("AppId", "YOUR_QQ_APP_ID");
        map_qzone.put("AppKey", "YOUR_QQ_APP_KEY");
        map_qzone.put("Enable", "true");
        map_qzone.put("ShareByAppClient", "false");
        ShareSDK.setPlatformDevInfo(QZone.NAME, map_qzone);
        //sina conf
        map_sina.put("AppKey", "YOUR_SINA_APP_KEY");
        map_sina.put("AppSecret", "YOUR_SINA_APP_SECRET");
        map_sina.put("RedirectUrl", "http://www.sharesdk.cn");
        map_sina.put("ShareByAppClient", "true");
        map_sina.put("Enable", "true");
        map_sina.put("ShortLinkConversationEnable", "true");
        ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, map_sina);


    }


    @Override
    public void videoClosedeatial(VideoCloseBean bean) {
        // The cover is resized to 590 by 590 and passed through GlideRoundTransform with 3. The
        // presenter only calls this when data is present, so bean.data can be read without a
        // check.
        GlideUtil.display(EndVidoActivity.this,bean.data.coverUrl)
                .override(590, 590)
                .transform(new GlideRoundTransform(this, 3))
                .into(img_videoimg);
        // liveTime is formatted by DateTimeUtils.formatTime2 and shown after the duration label.
        date = DateTimeUtils.formatTime2(bean.getData().getLiveTime());
        txt_videotime.setText("时长: " + date);
        txt_videotitle.setText(bean.getData().getTitle());
    }

    @Override
    public void success(int shareTargets) {
        // The toast always appears first; then only codes 1 to 5 swap their button to the _s icon,
        // and any other code shows just the toast.
        ToastUtils.showShort(getString(R.string.share_succese));
        if (shareTargets == 1) {
            img_circle.setImageResource(R.drawable.ico_live_end_friends_s);

        } else if (shareTargets == 2) {
            img_wxFriend.setImageResource(R.drawable.ico_live_end_weixin_s);
        } else if (shareTargets == 3) {
            img_qqFriend.setImageResource(R.drawable.ico_live_end_qq_s);
        } else if (shareTargets == 4) {
            img_qzone.setImageResource(R.drawable.ico_live_end_qqzone_s);
        } else if (shareTargets == 5) {
            img_sina.setImageResource(R.drawable.ico_live_end_weibo_s);
        }

    }

    @Override
    public void shareErrorBack(String platformName, int status) {
        // status holds the share target code, not an SDK error code: 1 and 2 are the Wechat
        // targets, 3 and 4 the QQ ones, and 5 (Sina) or any other value falls through to a toast
        // asking the user to install the client.
        if (status == 1 || status == 2) {
            ShareDialog sharedialog = new ShareDialog(getContext(), getString(R.string.device_no_wx));
            sharedialog.show();
        } else if (status == 3 || status == 4) {
            ShareDialog sharedialog = new ShareDialog(getContext(), getString(R.string.device_no_qq));
            sharedialog.show();
        } else {
            ToastUtils.showLongToast(getString(R.string.please_dowload_client));
        }
    }
}
