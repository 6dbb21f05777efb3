/*
 * Presenter for the audience side of a live video screen. Each request method builds a string
 * parameter map, sends one asynchronous request through OkHttpManager and, on a usable reply,
 * pushes the result into the VideoPlayerView given to the constructor; most request errors are
 * dropped. Two flows chain calls: enterChatroom can call itself once with forceInit set, and
 * addcar calls addGoods after the cart add succeeds. share fetches share content from the server
 * and hands it to a ShareSDK platform with this object as listener, so the SDK's outcome returns
 * through onComplete, onError and onCancel, which post to the main thread before touching the
 * view.
 */
package com.garlavio.p2p.live.audience.live;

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
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.live.Endoflivevido.RecommdProdutBean;
import com.garlavio.p2p.live.Endoflivevido.ShareBean;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.audience.live.fans2.EnterVideoLiveBean;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own PlatformActionListener, so every share started here reports back to this same
 * object and can read the shareTarget field it stored.
 */
public class VideoPlayerPresenterImpl implements VideoPlayerPresenter,PlatformActionListener {
    /**
     * Receives every result; no method checks it for null.
     */
    private VideoPlayerView videoPlayerView;
    /**
     * Starts at -1 and is overwritten by each share call, so if two shares overlap, a later SDK
     * error is reported for the target of the most recent call.
     */
    int shareTarget = -1;
    /**
     * Used to start ShareSDK and to look up the success toast text.
     */
    Context mcontext;
    /**
     * Guards quitVideolive; false until the first quit request is sent.
     */
    private boolean quitSent;
    /**
     * The share SDK reports on its own thread; its results are handed to the screen on this one.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public VideoPlayerPresenterImpl(VideoPlayerView videoPlayerView,Context context) {
        this.videoPlayerView = videoPlayerView;
        this.mcontext = context;
    }

    @Override
    public void getFansPhotos(String pageSize,String vlId) {
        Map<String,String> params = new HashMap();
        params.put("pageSize",pageSize);
        params.put("vlId",vlId);
        OkHttpManager.postAsyn(Constants.LIVE_HOT_FANS_PHOTO, new OkHttpManager.ResultCallback<FansBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(FansBean response) {
                if (response != null && response.data != null && response.data.size() > 0){
                    // With five entries the view gets indices 0, 1 and 2; with two or three
                    // entries the list is passed as received.
                    if (response.data.size()>2){
                        List<FansBean.Data> datas = new ArrayList<>();
                        datas.clear();
                        datas.add(response.data.get(0));
                        datas.add(response.data.get(1));
                        datas.add(response.data.get(2));
                        videoPlayerView.setFansPhotos(datas);
                    }else {
                        videoPlayerView.setFansPhotos(response.data);
                    }
                }
            }
        },params);
    }

    @Override
    public void liveVideoDetail(String vlId) {
        // The backend takes the stream id under the key "id" here, while other calls send it as
        // "vlId".
        Map<String,String> params = new HashMap<>();
        params.put("id",vlId);
        OkHttpManager.getAsyn(Constants.LIVE_BROADCAST_DETAIL, params, new OkHttpManager.ResultCallback<VideoDetailBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(VideoDetailBean response) {
                if (response != null && response.data != null){
                    videoPlayerView.setVideoDetail(response.data);
                }
            }
        });
    }

    @Override
    public void enterVideoLive(String vlId) {
        Map<String,String> params = new HashMap<>();
        params.put("id",vlId);
        OkHttpManager.getAsyn(Constants.ENTER_VIDEOLIVE, params, new OkHttpManager.ResultCallback<EnterVideoLiveBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(EnterVideoLiveBean response) {
                if (response !=null&& response.data != null && "0".equals(response.code)){

                }
            }
        });
    }

    @Override
    public void enterChatroom(final String chatroomId,boolean forceInit) {
        Map<String,String> params = new HashMap<>();
        // The chat-room id is not sent to the server; it is kept only so it can be passed on to
        // loginChatroom together with the returned credentials.
        params.put("forceInit",forceInit?"true":"false");
        OkHttpManager.getAsyn(Constants.ENTER_CHATROOM, params, new OkHttpManager.ResultCallback<EnterChatroomBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(EnterChatroomBean response) {
                if (response != null&& response.data != null){
                    // Only code "0" logs in; the retry passes forceInit=true, so in that call the
                    // retry branch cannot fire again and the recursion stops after one extra
                    // request.
                    if ("0".equals(response.code)){
                        videoPlayerView.loginChatroom(response.data.easemobUsername,response.data.easemobPassword,chatroomId,response.data.userId);
                    }else if (!forceInit) {
                        // A non-"0" code with data retries once with forceInit=true.
                        enterChatroom(chatroomId,true);
                    }
                }
            }
        });
    }

    @Override
    public void quitVideolive(String vlId) {
        // Sent once per room; a failed request may be sent again.
        if (quitSent) {
            return;
        }
        // Set before the request goes out, so a second call while it is in flight returns early;
        // only onError clears it, so a reply with a non-"0" code keeps later calls blocked.
        quitSent = true;
        Map<String,String> params = new HashMap<>();
        params.put("vlId",vlId);
        // postAsyn takes the callback before the parameters, the reverse of getAsyn.
        OkHttpManager.postAsyn(Constants.QUIT_VIDEOLIVE, new OkHttpManager.ResultCallback<QuitVideoliveBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // Lets a later call try the quit request again.
                quitSent = false;
            }

            @Override
            public void onResponse(QuitVideoliveBean response) {
                if (response != null&&"0".equals(response.code)){
                    // The screen closes only after the server accepts the quit.
                    videoPlayerView.finishActivity();
                }
            }
        },params);
    }

    @Override
    public void addFollow(String anchorUserId) {
        Map<String,String> params = new HashMap<>();
        params.put("anchorUserId",anchorUserId);
        OkHttpManager.postAsyn(Constants.ADD_FOLLOW, new OkHttpManager.ResultCallback<AddFollowBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(AddFollowBean response) {
                // followChangeUI takes no argument, so the view must know on its own that the new
                // state is "followed".
                if (response!= null && "0".equals(response.code)){
                    videoPlayerView.followChangeUI();
                }
            }
        },params);

    }

    @Override
    public void getFollowStatus(String anchorUserId) {
        Map<String,String> params = new HashMap();
        params.put("anchorUserId",anchorUserId);
        OkHttpManager.postAsyn(Constants.GET_FOLLOW_STATUS, new OkHttpManager.ResultCallback<GetFollowStatusBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(GetFollowStatusBean response) {
                if (response != null && response.data != null){
                    // isFollow is passed through as the raw integer from the reply.
                    videoPlayerView.setFollow(response.data.isFollow);
                }
            }
        },params);
    }

    /**
     * Inside this method and its callback, shareTarget means the final parameter, which shadows
     * the field; the field copy exists for the SDK callbacks below.
     */
    @Override
    public void share(String vid, final int shareTarget) {
        this.shareTarget = shareTarget;
        Map<String,String> params = new HashMap<>();
        // Concatenation turns the int into its decimal text, e.g. 3 becomes "3".
        params.put("shareTarget","" +shareTarget);
        params.put("vlId",vid);
        OkHttpManager.postAsyn(Constants.SHARE, new OkHttpManager.ResultCallback<ShareBean>() {
            @Override
            public void onError(Request request, Exception e) {
                // Server errors are shown as a toast of the exception message, not through
                // shareErrorBack.
                ToastUtils.showShort(e.getMessage());
            }

            @Override
            public void onResponse(final ShareBean response) {
                if (response!= null && response.getData() != null){
                    // The SDK is initialised on every share reply, before any platform is looked
                    // up.
                    ShareSDK.initSDK(mcontext);
                    // Targets map as 1 WeChat Moments, 2 WeChat friends, 3 QQ, 4 QZone, 5 Sina
                    // Weibo; any other value sends nothing and reports nothing.
                    if (shareTarget == 1){
                        Platform wechatMoments = ShareSDK.getPlatform(WechatMoments.NAME);
                        // If the platform's client is not valid on the device, the view is told at
                        // once and nothing is handed to the SDK.
                        if(wechatMoments.isClientValid()) {
                            WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                            sp.setShareType(Platform.SHARE_WEBPAGE);
                            sp.setTitle(response.getData().getTitle());
                            // The anchor's nickname is used as the share text, and the same share
                            // URL fills both url and titleUrl.
                            sp.setText(response.getData().getNickname());
                            sp.setImageUrl(response.getData().getCoverUrl());
                            sp.setUrl(response.getData().getShareUrl());
                            sp.setTitleUrl(response.getData().getShareUrl());
                            // Without this listener the SDK's result would never reach onComplete
                            // or onError.
                            wechatMoments.setPlatformActionListener(VideoPlayerPresenterImpl.this);
                            wechatMoments.share(sp);
                        }else {
                            videoPlayerView.shareErrorBack(shareTarget);
                        }

                    }else if (shareTarget == 2){
                        Platform wechatfriend = ShareSDK.getPlatform(Wechat.NAME);
                        if(wechatfriend.isClientValid()) {
                            Wechat.ShareParams sp = new Wechat.ShareParams();
                            sp.setShareType(Platform.SHARE_WEBPAGE);
                            sp.setTitle(response.getData().getTitle());
                            sp.setText(response.getData().getNickname());
                            sp.setImageUrl(response.getData().getCoverUrl());
                            sp.setUrl(response.getData().getShareUrl());
                            sp.setTitleUrl(response.getData().getShareUrl());
                            wechatfriend.setPlatformActionListener(VideoPlayerPresenterImpl.this);
                            wechatfriend.share(sp);
                        }else {
                            videoPlayerView.shareErrorBack(shareTarget);
                        }
                    }else if (shareTarget == 3){
                        Platform platform = ShareSDK.getPlatform(QQ.NAME);
                        if(platform.isClientValid()) {
                            QQ.ShareParams sp = new QQ.ShareParams();
                            sp.setShareType(Platform.SHARE_WEBPAGE);
                            sp.setTitle(response.getData().getTitle());
                            sp.setText(response.getData().getNickname());
                            sp.setImageUrl(response.getData().getCoverUrl());
                            sp.setTitleUrl(response.getData().getShareUrl());
                            sp.setUrl(response.getData().getShareUrl());
                            platform.setPlatformActionListener(VideoPlayerPresenterImpl.this);
                            platform.share(sp);
                        }else {
                            videoPlayerView.shareErrorBack(shareTarget);
                        }
                    }else if (shareTarget == 4){
                        Platform platform =  ShareSDK.getPlatform(QZone.NAME);
                        if(platform.isClientValid()) {
                            QZone.ShareParams qp = new QZone.ShareParams();
                            qp.setShareType(Platform.SHARE_WEBPAGE);
                            qp.setTitle(response.getData().getTitle());
                            qp.setText(response.getData().getNickname());
                            qp.setImageUrl(response.getData().getCoverUrl());
                            qp.setTitleUrl(response.getData().getShareUrl());
                            qp.setUrl(response.getData().getShareUrl());
                            platform.setPlatformActionListener(VideoPlayerPresenterImpl.this);
                            platform.share(qp);
                        }else {
                            videoPlayerView.shareErrorBack(shareTarget);
                        }
                    }else if (shareTarget == 5){
                        // Weibo skips the isClientValid check the other targets make and always
                        // calls share.
                        SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
                        sp.setShareType(Platform.SHARE_WEBPAGE);
                        sp.setTitle(response.getData().getTitle());
                        sp.setText(response.getData().getNickname());
                        sp.setImageUrl(response.getData().getCoverUrl());
                        sp.setUrl(response.getData().getShareUrl());
                        sp.setTitleUrl(response.getData().getShareUrl());

                        Platform platform= ShareSDK.getPlatform (SinaWeibo.NAME);
                        platform.setPlatformActionListener(VideoPlayerPresenterImpl.this);
                        platform.share(sp);
                    }
                }
            }
        },params);
    }

    @Override
    public void selectproduttoanchor(String vlId) {
        Map<String,String> map = new HashMap<>();
        map.put("vlId",vlId);
        // A fixed page size of 50 products is requested.
        map.put("pageSize","50");
        OkHttpManager.getAsyn(Constants.RECOMMED_PRODUT, map, new OkHttpManager.ResultCallback<RecommdProdutBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(RecommdProdutBean response) {
               if (response !=null && response.getData() != null){
                   // The whole response is passed on, not just its data.
                   videoPlayerView.listprdutInfotoanchor(response);
               }
            }
        });

    }

    /**
     * Adds one unit of the product to the cart, then, if that succeeds, registers the product with
     * the live room through addGoods.
     */
    @Override
    public void addcar(final int mpId, final String chatRoomId,final String vlId, final String goodsName) {
        Map<String,String> params = new HashMap<>();
        params.put("mpId",""+mpId);
        // Quantity is always 1.
        params.put("num","1");
        OkHttpManager.postAsyn(Constants.ADD_SHOPPING, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseRequestBean response) {
                // addGoods runs only when the cart add returns code "0"; the same mpId, room and
                // stream ids are forwarded.
                if ("0".equals(response.code)) {
                    addGoods(mpId,chatRoomId,vlId,goodsName);
                }
            }
        },params);
    }

    /**
     * Registers the product against the stream and chat room; the goods name travels only to the
     * view, not to the server.
     */
    public void addGoods(final int mpId, final String chatRoomId,final String vlId, final String goodsName){
        Map<String,String> params = new HashMap<>();
        params.put("mpId",""+mpId);
        params.put("vlId",vlId);
        params.put("chatRoomId",chatRoomId);
        OkHttpManager.postAsyn(Constants.ADDGOODS, new OkHttpManager.ResultCallback<BaseRequestBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(BaseRequestBean response) {
                // The view gets the goods name on any reply, whatever its code.
                videoPlayerView.addShopCarCode(goodsName);
            }
        },params);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // The SDK calls back on its own thread, so the toast and view update are posted to the
        // main looper.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(mcontext.getString(R.string.share_succese));
                // Runs after the success toast is shown.
                videoPlayerView.shareComplete();
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Reads the field, since the SDK callback gives a Platform, not the numeric
                // target.
                videoPlayerView.shareErrorBack(shareTarget);
            }
        });
    }

    /**
     * A cancelled share updates neither the view nor shareTarget.
     */
    @Override
    public void onCancel(Platform platform, int action) {

    }
}
