/*
 * Runs the broadcaster's side of a live session. A KSYStreamer captures the camera into the
 * preview surface and pushes it to the URL from the intent, while chatroom messages, fans and
 * product lists fill the overlay. initPresenter joins the room and makes the first presenter
 * requests, initView builds the views and configures the streamer, and doBusiness sizes the
 * preview and starts the handler. The VideoPlayerView callbacks update fields such as chatroomId,
 * mUrl and viewersCount, which later clicks and streamer status events read. One Handler drives a
 * refresh loop of about 31 seconds and the stepwise shrink and grow of the preview, and it shares
 * the params field with the click handlers.
 */
package com.garlavio.p2p.live.anchor.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.ralviria.recordlib.service.core.KSYStreamer;
import com.ralviria.recordlib.service.core.KSYStreamerConfig;
import com.ralviria.recordlib.service.stats.OnLogEventListener;
import com.ralviria.recordlib.service.streamer.OnStatusListener;
import com.ralviria.recordlib.service.util.audio.OnNoiseSuppressionListener;
import com.ralviria.recordlib.service.util.audio.OnProgressListener;
import com.ralviria.recordlib.service.view.CameraGLSurfaceView;
import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.config.OdySysEnv;
import com.garlavio.p2p.im.IMHelper;
import com.garlavio.p2p.live.Endoflivevido.EndVidoActivity;
import com.garlavio.p2p.live.Endoflivevido.ProdutToanchorAdapter;
import com.garlavio.p2p.live.Endoflivevido.RecommdProdutBean;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.anchor.select.SelectProductActivity;
import com.garlavio.p2p.live.audience.live.CaptionAdapter;
import com.garlavio.p2p.live.audience.live.FansAdapter;
import com.garlavio.p2p.live.audience.live.FansBean;
import com.garlavio.p2p.live.audience.live.VideoDetailBean;
import com.garlavio.p2p.live.audience.live.VideoPlayerPresenter;
import com.garlavio.p2p.live.audience.live.VideoPlayerPresenterImpl;
import com.garlavio.p2p.live.audience.live.VideoPlayerView;
import com.garlavio.p2p.live.audience.live.fans2.FansRankingSecActivity;
import com.garlavio.p2p.live.shareview.ShareDialog;
import com.garlavio.p2p.live.utils.AnchorSpecificPopupWindow;
import com.garlavio.p2p.live.utils.ExitVideolivePopupWindow;
import com.garlavio.p2p.live.utils.KeyboardLayout;
import com.garlavio.p2p.live.utils.LikeFrameLayout;
import com.garlavio.p2p.live.utils.OtherUserPhotoPopupWindow;
import com.garlavio.p2p.live.utils.SharePopupWindow;
import com.garlavio.p2p.live.utils.UserPhotoPopupWindow;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.p2p.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class AnchorVideoPlayActivity extends BaseActivity implements VideoPlayerView, View.OnClickListener, EMMessageListener, View.OnTouchListener, KeyboardLayout.onKybdsChangeListener, SharePopupWindow.sharback, ProdutToanchorAdapter.ProdutToanchorAdapterBack, OtherUserPhotoPopupWindow.OtherUserBack {

    /**
     * Camera preview that the streamer draws into. Its layout params are resized by the handler's
     * shrink and grow steps and by several click handlers.
     */
    private CameraGLSurfaceView glSurfaceView;
    private ScreenBroadcastReceiver mScreenReceiver;
    private VideoPlayerPresenter videoPlayerPresenter;
    private String pullUrl, mLogoPath = "/sdcard/test.png";
    /**
     * Music file that the streamer mixes into the stream when status 1000 arrives.
     */
    private String mBgmPath = "/sdcard/test.mp3";
    private String pushUrl;
    private CircleImageView civ_anchor_photo;
    private String vlId;
    private TextView tv_name, tv_address, tv_online_number, tv_fans_number, tv_send_message;
    TextView txt_chooseprodut;
    private EditText et_message;
    private RelativeLayout rl_follow, rl_whole, rl_background;
    private KeyboardLayout kbl_whole;
    private View v_popwindow_line;
    private RecyclerView rv_fans_photos, rv_caption;
    RecyclerView produt_list;
    private CaptionAdapter captionAdapter;
    private LinearLayout ll_anchor_info, ll_fans_hot, ll_bottom, ll_send_msg, ll_logo1, ll_logo2, ll_logo3, ll_logo4;
    private ImageView iv_cha, image_logo5;
    /**
     * Starts as the intent's chatroomId and is replaced by the chatroomId of each video detail.
     * Typed messages go to this room, while sendMessage always uses the intent's value.
     */
    private String chatroomId;
    private LinearLayout iv_02, lay_shopcart_null;
    /**
     * Push URL. initView first takes it from the intent's pushUrl, and then each video detail
     * replaces it. The status listener points the streamer at it again after an unlisted status.
     */
    private String anchorUserId, liveId, mUrl;
    /**
     * Layout params of the preview, shared by doBusiness, the click handlers and the handler.
     * doBusiness must set them before message 1 or 3 runs, because the handler reads them with no
     * null check.
     */
    private ViewGroup.LayoutParams params;
    /**
     * Size of the product panel. Its height, seven tenths of the screen, is the limit for how far
     * message 1 shrinks the preview.
     */
    private ViewGroup.LayoutParams panelParams;
    private boolean statu;
    private LikeFrameLayout lay_like;//点赞动画
    /**
     * Inflated once in initView and reused as the view of every product toast.
     */
    private View productView;
    /**
     * Viewer count of the latest video detail, which is handed to the exit popup.
     */
    private int viewersCount;
    /**
     * Set by commentShow and cleared by message 3 just before it shows the toast, so each setting
     * of the flag gives at most one toast.
     */
    private boolean needtoshow = false;
    /**
     * Created in initView. The activity's onResume, onPause and onDestroy are forwarded to it.
     */
    private KSYStreamer mStreamer;
    /**
     * Status handler for the streamer. The stream is started only from here, on status 1000 or in
     * the default branch, because no other code in this class calls startStream.
     */
    public OnStatusListener mOnErrorListener = new OnStatusListener() {

        @Override
        public void onStatus(int what, int arg1, int arg2, String msg) {
            switch (what) {
                // Codes -1008, 3002 and 3003 fall straight through to a break. They do nothing and
                // never reach the restart in the default branch.
                case -1008:
                case 3002:
                case 3003:
                    break;
                case -1003:
                    Log.e(TAG, "---------KSYVIDEO_ENCODED_FRAMES_FAILED");
                    break;
                case -1002:
                    Log.d(TAG, "KSYVIDEO_ENCODED_FRAME_THRESHOLD");
                    break;
                case -1001:
                    Log.d(TAG, "KSYVIDEO_AUTH_ERROR");
                    break;
                case 0:
                    Log.d("TAG", "KSYVIDEO_OPEN_STREAM_SUCC");
                    break;
                //设置实时背景音乐开始
                case 1000:
                    mStreamer.startMixMusic(mBgmPath, mListener, true); // 设置混音文件，使能耳返，并开始推流
                    // The streamer is told a headset is plugged in right after the music mix
                    // starts, whatever the real state is.
                    mStreamer.setHeadsetPlugged(true);
                    // On status 1000 the push starts only after the music mix and the headset flag
                    // are set.
                    mStreamer.startStream();
                    break;
                //设置实时背景音乐结束
                case 3001:
                    // Unlike the default branch, status 3001 only shows a toast and logs; it does
                    // not restart the stream.
                    ToastUtils.showToast("\u7f51\u7edc\u65ad\u5f00");
                    Log.e(TAG, "---------KSYVIDEO_FRAME_DATA_SEND_SLOW");
                    break;
                default:
                    Log.e(TAG, "---------default");
                    // Any status not listed above that carries a message makes the streamer
                    // re-point at the push URL and start again (the library stopped the stream for
                    // it). If no URL is known yet, it uses the fixed ingest host instead.
                    if (msg != null) {
                        if (TextUtils.isEmpty(mUrl)) {
                            mStreamer.updateUrl("rtmp://ody.p2p.uplive.ks-cdn.com");
                        } else {
                            mStreamer.updateUrl(mUrl);
                        }
                        mStreamer.startStream();
                    }
                    break;
            }
        }
    };
    /**
     * Sends each streamer log line to logcat at debug level; initView turns on the streamer's
     * debug logging.
     */
    private OnLogEventListener mOnLogListener = new OnLogEventListener() {
        @Override
        public void onLogEvent(StringBuffer singleLogContent) {
            Log.d(TAG, "***onLogEvent : " + singleLogContent.toString());
        }
    };
    /**
     * Pass-through noise filter: it returns the samples unchanged and ignores nReadSize, so no
     * suppression is applied.
     */
    private OnNoiseSuppressionListener mOnNsListener = new OnNoiseSuppressionListener() {
        @Override
        public short[] OnFilterNosie(short[] data, int nReadSize) {
            return data;
        }
    };
    /**
     * Callbacks for the background music started on status 1000. They only log the progress, the
     * end of the music and any error.
     */
    private OnProgressListener mListener = new OnProgressListener() {
        @Override
        public void onMusicProgress(long currTimeMsec, long durationMsec) {
            Log.d(TAG, "The progress of the currently playing music:" + currTimeMsec + " duration:" + durationMsec);
        }

        @Override
        public void onMusicStopped() {
            Log.d(TAG, "End of the currently playing music");
        }

        @Override
        public void onMusicError(int what) {
            Log.e(TAG, "onMusicError: " + what);
        }
    };

    @Override
    public void refresh() {

    }

    @Override
    public void followSuccess(String nickName) {
        // Builds a rich-text caption: the followed string in white, the nickname in a selftitle
        // tag, an img tag whose src is the drawable's numeric resource id, and a yellow +50.
        // sendMessage then posts it to the intent's room.
        String string = "<font color= #ffffff>" + getString(R.string.followed) + "</font><selftitle>" + nickName + "</selftitle>" +
                "<img src='" + R.drawable.live_hot + "'/><font color= #ffce38>+50</font>";
        sendMessage(string);
    }

    /**
     * Shows the inflated product view as a custom toast near the bottom. It is called once after
     * the preview has grown back to full screen and a product was flagged with commentShow.
     */
    private void showProduct() {
        Toast toast = new Toast(this);
        toast.setView(productView);
        toast.setDuration(Toast.LENGTH_SHORT);
        // With bottom gravity, the y offset of 15 lifts the toast 15 pixels above the bottom edge.
        toast.setGravity(Gravity.BOTTOM, 0, 15);
        toast.show();
    }

    @Override
    public void initPresenter() {
        videoPlayerPresenter = new VideoPlayerPresenterImpl(this, getContext());
        chatroomId = getIntent().getStringExtra("chatroomId");
        videoPlayerPresenter.enterChatroom(getIntent().getStringExtra("chatroomId"), false);
        videoPlayerPresenter.liveVideoDetail(getIntent().getStringExtra("id"));
        // These are the same two requests that message 2 of the handler repeats on each refresh.
        videoPlayerPresenter.getFansPhotos("100", getIntent().getStringExtra("id"));
        videoPlayerPresenter.getFollowStatus(getIntent().getStringExtra("anchorUserId"));
        // Each member join becomes a caption. ChatRoomDestroyed is empty, so a destroyed room
        // changes nothing on this screen.
        IMHelper.getInstance().addNewChatRoomChangeListener(new IMHelper.NewEMChatRoomChangeListener() {
            @Override
            public void MemberJoined(String roomId, String name) {

                // Adds a "joined" caption for each member joining the room. This relies on
                // captionAdapter, which is created in doBusiness.
                captionAdapter.enterRoom(name);
            }

            @Override
            public void ChatRoomDestroyed(String roomId, String roomName) {

            }

        });
    }

    @Override
    public int bindLayout() {
        return R.layout.live_activity_anchor_video_player;
    }

    @Override
    public void initView(final View view) {
        glSurfaceView = view.findViewById(R.id.anchor_surface);
        civ_anchor_photo = view.findViewById(R.id.civ_anchor_photo);
        iv_cha = view.findViewById(R.id.iv_cha);
        tv_name = view.findViewById(R.id.tv_name);
        tv_address = view.findViewById(R.id.tv_address);
        tv_online_number = view.findViewById(R.id.tv_online_number);
        rl_follow = view.findViewById(R.id.rl_follow);
        tv_fans_number = view.findViewById(R.id.tv_fans_number);
        ll_fans_hot = view.findViewById(R.id.ll_fans_hot);
        ll_anchor_info = view.findViewById(R.id.ll_anchor_info);
        rv_fans_photos = view.findViewById(R.id.rv_fans_photos);
        rv_caption = view.findViewById(R.id.rv_caption);
        ll_bottom = view.findViewById(R.id.ll_bottom);
        tv_send_message = view.findViewById(R.id.tv_send_message);
        et_message = view.findViewById(R.id.et_message);
        ll_logo1 = view.findViewById(R.id.ll_logo1);
        ll_logo2 = view.findViewById(R.id.ll_logo2);
        ll_logo3 = view.findViewById(R.id.ll_logo3);
        ll_logo4 = view.findViewById(R.id.ll_logo4);
        image_logo5 = view.findViewById(R.id.image_logo5);
        ll_send_msg = view.findViewById(R.id.ll_send_msg);
        rl_whole = view.findViewById(R.id.rl_whole);
        kbl_whole = view.findViewById(R.id.kbl_whole);
        v_popwindow_line = view.findViewById(R.id.v_popwindow_line);
        rl_background = view.findViewById(R.id.rl_background);
        productView = LayoutInflater.from(this).inflate(R.layout.layout_show_product, null);
        lay_like = view.findViewById(R.id.lay_anchor_like);
        produt_list = view.findViewById(R.id.produt_list);
        iv_02 = view.findViewById(R.id.iv_02);
        txt_chooseprodut = view.findViewById(R.id.txt_chooseprodut);
        lay_shopcart_null = view.findViewById(R.id.lay_anchor_shopcart_null);
        // The product panel starts with the empty-cart view. listprdutInfotoanchor swaps it for
        // the list when products arrive.
        lay_shopcart_null.setVisibility(View.VISIBLE);
        produt_list.setVisibility(View.GONE);
        // Switches the send button between two background shapes as the input becomes empty or not
        // empty. The button stays clickable either way, and onClick does its own empty check.
        et_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(et_message.getText().toString())) {
                    tv_send_message.setBackgroundResource(R.drawable.live_shape_7);
                } else {
                    tv_send_message.setBackgroundResource(R.drawable.live_shape_6);
                }
            }
        });
        // The screen-off receiver ends the live through finishActivity. onDestroy unregisters it,
        // so this registration and that removal must stay paired.
        mScreenReceiver = new ScreenBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenReceiver, filter);
        // Streamer configuration: software encoding, 44100 Hz audio sampling, 15 frames per
        // second, and an average video bitrate held between 200 and 800 that starts at 500.
        KSYStreamerConfig.Builder builder = new KSYStreamerConfig.Builder();
        mUrl = getIntent().getStringExtra("pushUrl");
        builder.setmUrl(mUrl);
        builder.setEncodeMethod(KSYStreamerConfig.ENCODE_METHOD.SOFTWARE);
        // The current time in whole seconds as a string; for example, 1234567 ms gives "1234".
        String timeSec = String.valueOf(System.currentTimeMillis() / 1000);
        builder.setTimeSecond(timeSec);
        builder.setSampleAudioRateInHz(44100);// 音频采样频率
        builder.setEnableStreamStatModule(true);
        //直播参数 开始设置
        builder.setFrameRate(15); // 帧率
        builder.setVideoResolution(1);
        //直播参数 结束
        //码率 开始
        int videoBitrate = 800;
        builder.setMaxAverageVideoBitrate(videoBitrate); // 设置视频编码的最大平均码率
        builder.setMinAverageVideoBitrate(200); // 设置视频编码的最小平均码率
        builder.setInitAverageVideoBitrate(500); // 设置视频编码的初始平均码率
        //码率 结束
        //直播参数 声音码率开始
        builder.setAudioBitrate(32); // 音频编码码率
        //直播参数 声音码率结束
        mStreamer = new KSYStreamer(this);
        mStreamer.setConfig(builder.build());
        mStreamer.setDisplayPreview(glSurfaceView);
        mStreamer.setOnLogListener(mOnLogListener);
        mStreamer.setOnNoiseSuppressionListener(mOnNsListener);
        mStreamer.enableDebugLog(true);
        //美颜滤镜
        mStreamer.setBeautyFilter(19);
        // Stores a true "meiyan" flag in the application right after the beauty filter is set.
        // destroy writes it back to false.
        OdyApplication.putValueByKey("meiyan", true);
        // From this point the status listener decides when the stream starts and when it restarts.
        mStreamer.setOnStatusListener(mOnErrorListener);
        // Drawable alpha runs from 0 to 255, so 30 leaves the two info backgrounds at about 12%
        // opacity.
        ll_anchor_info.getBackground().setAlpha(30);
        ll_fans_hot.getBackground().setAlpha(30);
        rv_fans_photos.setHasFixedSize(true);
        LinearLayoutManager fansManager = new LinearLayoutManager(this);
        fansManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_fans_photos.setLayoutManager(fansManager);

        rv_caption.setHasFixedSize(true);
        LinearLayoutManager captionManager = new LinearLayoutManager(this);
        captionManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_caption.setLayoutManager(captionManager);


        // Registers this activity for chatroom messages, which arrive in onMessageReceived;
        // destroy removes the listener.
        IMHelper.getInstance().addMessageListener(this);
        civ_anchor_photo.setOnClickListener(this);
        tv_send_message.setOnClickListener(this);
        iv_cha.setOnClickListener(this);
        rl_follow.setOnClickListener(this);
        ll_fans_hot.setOnClickListener(this);
        ll_logo1.setOnClickListener(this);
        ll_logo2.setOnClickListener(this);
        ll_logo3.setOnClickListener(this);
        ll_logo4.setOnClickListener(this);
        image_logo5.setOnClickListener(this);
        rl_background.setOnClickListener(this);
        txt_chooseprodut.setOnClickListener(this);
        // Returns false, so touches on the preview are not consumed.
        glSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Keyboard state changes come back to onKeyBoardStateChange.
        kbl_whole.setOnkbdStateListener(this);
        // Eight like drawables for the floating animation. Each tap on lay_like adds one image.
        List<Integer> resId = new ArrayList<>();
        resId.add(R.drawable.like1);
        resId.add(R.drawable.like2);
        resId.add(R.drawable.like3);
        resId.add(R.drawable.like4);
        resId.add(R.drawable.like5);
        resId.add(R.drawable.like6);
        resId.add(R.drawable.like7);
        resId.add(R.drawable.like8);
        lay_like.setResId(resId);
        lay_like.setOnClickListener(this);

    }

    @Override
    public void initListener() {

    }

    /**
     * Countdown for message 2. It starts at 30 and is reset to 30 after each refresh.
     */
    private int num = 30;

    @Override
    public void doBusiness(Context mContext) {
        // Sizes the preview to the full screen. onClick compares against this height to tell a
        // full preview from a shrunk one.
        params = glSurfaceView.getLayoutParams();
        params.width = OdySysEnv.SCREEN_WIDTH;
        params.height = OdySysEnv.SCREEN_HEIGHT;
        glSurfaceView.setLayoutParams(params);

        // The division comes first in integer arithmetic: a 1920 screen gives 1920 / 10 * 7 =
        // 1344, and a 1000 screen gives 700.
        panelParams = iv_02.getLayoutParams();
        panelParams.width = OdySysEnv.SCREEN_WIDTH;
        panelParams.height = OdySysEnv.SCREEN_HEIGHT / 10 * 7;
        iv_02.setLayoutParams(panelParams);

        // The caption adapter is created here. The join listener, the send callbacks and
        // onMessageReceived all add to it.
        captionAdapter = new CaptionAdapter(this);
        rv_caption.setAdapter(captionAdapter);

        // Removing any pending message 2 first means only one refresh loop runs if doBusiness is
        // called again.
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessage(2);


    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // Dropping message 2 at the end stops the refresh loop, so no further detail or fans
        // requests are made.
        IMHelper.getInstance().removeMessageListener();
        // Uses the chatroomId of the intent, replaced by the one of each video detail.
        IMHelper.getInstance().leaveChatroom(chatroomId);
        OdyApplication.putValueByKey("meiyan", false);//关闭美颜

        mHandler.removeMessages(2);
    }

    @Override
    public void setFansPhotos(final List<FansBean.Data> data) {//设置粉丝头像列表
        // Each call makes a new FansAdapter and replaces the old list. The click listener looks up
        // the same data list by position.
        FansAdapter fpaAdapter = new FansAdapter(getContext());
        rv_fans_photos.setAdapter(fpaAdapter);
        fpaAdapter.setDatas(data);
        //设置头像点击事件
        fpaAdapter.setOnItemClickListener(new FansAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // isLoginUser equal to 1 opens the own-user popup. Any other value opens the
                // other-user popup, whose callback is this activity.
                if (data.get(position).isLoginUser == 1) {
                    UserPhotoPopupWindow userPhotoPopupWindow = new UserPhotoPopupWindow(AnchorVideoPlayActivity.this, "" + data.get(position).fanUserId, "", "");
                    userPhotoPopupWindow.showAtLocation(AnchorVideoPlayActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                } else {

                    OtherUserPhotoPopupWindow otherUserPhotoPopupWindow = new OtherUserPhotoPopupWindow(AnchorVideoPlayActivity.this, "" + data.get(position).fanUserId, null, null, null);
                    otherUserPhotoPopupWindow.showAtLocation(AnchorVideoPlayActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    otherUserPhotoPopupWindow.setBack(AnchorVideoPlayActivity.this);
                }
            }
        });
    }

    @Override
    public void loginChatroom(String myChatroomName, String chatroomPwd, final String chatroomId, int userId) {
        // Logs in, loads all groups and conversations, then enters the room. The result of
        // entering is ignored, and a login error is only logged.
        IMHelper.getInstance().login(myChatroomName, chatroomPwd, new EMCallBack() {
            @Override
            public void onSuccess() {

                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                IMHelper.getInstance().enterRoom(chatroomId, new EMValueCallBack<EMChatRoom>() {
                    @Override
                    public void onSuccess(EMChatRoom value) {
                    }

                    @Override
                    public void onError(int error, String errorMsg) {
                    }

                });
            }

            @Override
            public void onError(int i, String s) {

                Log.e("test", s);

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    @Override
    public void setVideoDetail(VideoDetailBean.DataEntity data) {//设置主播信息
        // An empty or missing picture falls back to the default avatar.
        if (StringUtils.isEmpty(data.anchorPicture) || data.anchorPicture == null) {
            civ_anchor_photo.setImageResource(R.drawable.default_user);
        } else {
            GlideUtil.display(this, data.anchorPicture).into(civ_anchor_photo);
        }

        tv_name.setText(data.anchorName);
        if (!StringUtils.isEmpty(data.location)) {
            tv_address.setText(data.location);
            tv_address.setVisibility(View.VISIBLE);
        } else {
            // An empty location shows the noaddress string; the view's visibility is left
            // unchanged in that case.
            tv_address.setText(R.string.noaddress);
        }
        pushUrl = data.pushUrl;
        tv_online_number.setText("" + data.viewersCount);
        tv_fans_number.setText("" + data.point);
        // Numeric ids are turned into strings with "" +, so 42 becomes "42". anchorUserId feeds
        // the profile popup, and vlId feeds the fans ranking screen.
        anchorUserId = "" + data.anchorUserId;
        liveId = "" + data.id;
        chatroomId = data.chatroomId;
        vlId = "" + data.id;
        mUrl = data.pushUrl;
        viewersCount = data.viewersCount;
    }

    @Override
    public void setFollow(int flag) {//设置是否关注状态
        // Flags 0 and 1 both hide the follow button. Any other value leaves the button as it is.
        if (flag == 0) {
            rl_follow.setVisibility(View.GONE);
        } else if (flag == 1) {
            rl_follow.setVisibility(View.GONE);
        }
    }

    @Override
    public void followChangeUI() {
        rl_follow.setVisibility(View.GONE);
    }

    @Override
    public void finishActivity() {
        // Opens the end-of-live screen with the intent's id and finishes this activity.
        // ExitListener and the screen-off receiver call it.
        Intent intent = new Intent(getContext(), EndVidoActivity.class);
        intent.putExtra("id", getIntent().getStringExtra("id"));
        startActivity(intent);
        AnchorVideoPlayActivity.this.finish();
    }

    @Override
    public void listprdutInfotoanchor(final RecommdProdutBean bean) {
        // A null or empty product list shows the empty-cart view instead.
        if (bean.getData().getListObj() != null && bean.getData().getListObj().size() > 0) {
            produt_list.setLayoutManager(new LinearLayoutManager(getContext()));
            ProdutToanchorAdapter produtadapter = new ProdutToanchorAdapter(getContext(), bean.getData().getListObj());
            produtadapter.setProduttanchorAdapter(this);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            produt_list.setLayoutManager(linearLayoutManager);
            produt_list.setAdapter(produtadapter);
            lay_shopcart_null.setVisibility(View.GONE);
            produt_list.setVisibility(View.VISIBLE);

            produt_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int first = linearLayoutManager.findFirstVisibleItemPosition();
                    int last = linearLayoutManager.findLastVisibleItemPosition();
                    // Acts only when position 0 and the position equal to the list size are both
                    // visible, and then hides that row's view. With 4 products this needs a row at
                    // position 4, a fifth row beyond the list.
                    if (first == 0 && last == bean.getData().getListObj().size()) {
                        View childAt = linearLayoutManager.findViewByPosition(last);
                        if (childAt != null) {
                            childAt.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            lay_shopcart_null.setVisibility(View.VISIBLE);
            produt_list.setVisibility(View.GONE);
        }
    }

    @Override
    public void addShopCarCode(String message) {

    }

    @Override
    public void onClick(View v) {
        // Each view has its own if block, so a click runs only the block for its view.
        if (v.equals(civ_anchor_photo)) {
            params = glSurfaceView.getLayoutParams();
            // At full height the preview is not shrunk, so the anchor's own profile popup opens.
            // Otherwise the tap cancels any shrink and grows the preview back with message 3.
            if (params.height == OdySysEnv.SCREEN_HEIGHT) {
                UserPhotoPopupWindow userPhotoPopupWindow = new UserPhotoPopupWindow(AnchorVideoPlayActivity.this, anchorUserId, "", "");
                userPhotoPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            } else {

                mHandler.removeMessages(3);
                mHandler.removeMessages(1);
                lay_like.setVisibility(View.VISIBLE);
                mHandler.sendEmptyMessage(3);
            }


            hideETMessage();
        }
        if (v.equals(ll_fans_hot)) {
            //粉丝榜
            hideETMessage();
            Intent intent = new Intent(this, FansRankingSecActivity.class);
            intent.putExtra("anchorUserId", anchorUserId);
            intent.putExtra("vlId", vlId);
            startActivity(intent);
            // Opening the fans ranking sets the preview to full size at once, without the grow
            // animation.
            params = glSurfaceView.getLayoutParams();
            params.width = OdySysEnv.SCREEN_WIDTH;
            params.height = OdySysEnv.SCREEN_HEIGHT;
            glSurfaceView.setLayoutParams(params);
        }
        if (v.equals(tv_send_message)) {
            // Empty input is ignored. The trimmed text is wrapped in a white font tag and sent to
            // the current chatroomId, and on success it becomes a caption; send errors are
            // dropped. The input is cleared at once, without waiting for the send result.
            if (!StringUtils.isEmpty(et_message.getText().toString())) {
                String tag = "<font color= #ffffff>" + et_message.getText().toString().trim() + "</font>";
                IMHelper.getInstance().sendTextMessage(tag, chatroomId, IMHelper.TYPE_CHATROOM, new IMHelper.NewMessageStatusCallback() {
                    @Override
                    public void onSuccess(EMMessage message) {
                        List<EMMessage> items = new ArrayList<EMMessage>();
                        items.add(message);
                        captionAdapter.addItem(items);
                        rv_caption.smoothScrollToPosition(captionAdapter.getItemCount());

                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });
                et_message.setText("");
            }
        }
        if (v.equals(iv_cha)) {
            hideETMessage();
            // The exit popup gets the latest viewer count and an ExitListener, which ends the
            // live.
            ExitVideolivePopupWindow exitVideolivePopupWindow = new ExitVideolivePopupWindow(this, viewersCount, new ExitListener());
            exitVideolivePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
        if (v.equals(ll_logo1)) {
            // Shows the input row with the keyboard in place of the bottom bar.
            ll_bottom.setVisibility(View.GONE);
            ll_send_msg.setVisibility(View.VISIBLE);
            StringUtils.showSoftInput(et_message);
        }
        if (v.equals(ll_logo2)) {
            ToastUtils.showShort(getString(R.string.text26));
        }
        if (v.equals(ll_logo3)) {
            // Shows the product panel, hides the overlay, requests the product list, and starts
            // shrinking the preview with message 1. Message 3 is cancelled first, so a grow and a
            // shrink never run together.
            iv_02.setVisibility(View.VISIBLE);
            ll_bottom.setVisibility(View.GONE);
            ll_fans_hot.setVisibility(View.GONE);
            rv_caption.setVisibility(View.GONE);
            lay_like.setVisibility(View.GONE);
            videoPlayerPresenter.selectproduttoanchor(getIntent().getStringExtra("id"));
            mHandler.removeMessages(1);
            mHandler.removeMessages(3);
            mHandler.sendEmptyMessage(1);
        }
        if (v.equals(txt_chooseprodut)) {
            //去选商品
            Intent intent = new Intent(getContext(), SelectProductActivity.class);
            intent.putExtra("vlId", getIntent().getStringExtra("id"));
            intent.putExtra("clear", true);
            startActivity(intent);
            params = glSurfaceView.getLayoutParams();
            params.width = OdySysEnv.SCREEN_WIDTH;
            params.height = OdySysEnv.SCREEN_HEIGHT;
            glSurfaceView.setLayoutParams(params);
            hideETMessage();
        }
        if (v.equals(image_logo5)) {
            // The popup is given the streamer instance itself.
            AnchorSpecificPopupWindow anchorSpecificPopupWindow = new AnchorSpecificPopupWindow(this, mStreamer);
            anchorSpecificPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        }
        if (v.equals(ll_logo4)) {
            //分享
            SharePopupWindow sharePopupWindow = new SharePopupWindow(this);
            sharePopupWindow.setSharback(this);
            sharePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        }
        if (v.equals(rl_background)) {
            // Tapping the background grows the preview back with message 3 after cancelling any
            // shrink, then restores the fans, captions and likes.
            mHandler.removeMessages(3);
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessage(3);
            ll_fans_hot.setVisibility(View.VISIBLE);
            rv_caption.setVisibility(View.VISIBLE);
            lay_like.setVisibility(View.VISIBLE);
            hideETMessage();
        }
        if (v.equals(lay_like)) {
            // Each tap adds one floating like image.
            lay_like.addImageView();
        }
    }

    @Override
    public void onKeyBoardStateChange(int state) {
        // Only KEYBOARD_HIDE is handled here; it closes the message input.
        switch (state) {
            case KeyboardLayout.KEYBOARD_HIDE:
                hideETMessage();
                break;
        }
    }

    @Override
    public void openProductDetail(int mpId) {
        //商品详情
        Bundle bd = new Bundle();
        // Opens the productdetail route with the product id as a string, then sets the preview to
        // full size and restores the overlay.
        bd.putString("sp_id", "" + mpId);
        JumpUtils.ToActivity("productdetail", bd);
        params = glSurfaceView.getLayoutParams();
        params.width = OdySysEnv.SCREEN_WIDTH;
        params.height = OdySysEnv.SCREEN_HEIGHT;
        glSurfaceView.setLayoutParams(params);
        hideETMessage();
    }

    @Override
    public void commentShow(RecommdProdutBean.Data.ListObj productBean) {
        // It only sets a flag. The product toast appears once, when the next grow animation reaches
        // full screen.
        needtoshow = true;
    }


    @Override
    public void onBackPressed() {
        // Back never leaves the screen directly; it opens the same exit popup as iv_cha.
        hideETMessage();
        ExitVideolivePopupWindow exitVideolivePopupWindow = new ExitVideolivePopupWindow(this, viewersCount, new ExitListener());
        exitVideolivePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Click listener handed to the exit popup. It ends the live through finishActivity.
     */
    class ExitListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finishActivity();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false, so this listener never consumes a touch.
        return false;
    }

    /**
     * Restores the bottom bar, the captions, the fans and the likes, and closes the input row and
     * the keyboard.
     */
    public void hideETMessage() {//隐藏软键盘
        rv_caption.setVisibility(View.VISIBLE);
        ll_fans_hot.setVisibility(View.VISIBLE);
        lay_like.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.VISIBLE);
        ll_send_msg.setVisibility(View.GONE);
        StringUtils.hideSoftInput(et_message);
    }

    @Override
    public void onResume() {
        statu = true;
        super.onResume();
        // The streamer resumes after the activity's own resume.
        mStreamer.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mStreamer.onPause();
    }

    @Override
    public void onDestroy() {
        // The stream is stopped, the streamer destroyed and the screen receiver removed here. That
        // receiver was registered in initView.
        super.onDestroy();
        // The push is stopped before the streamer is destroyed.
        mStreamer.stopStream();
        mStreamer.onDestroy();

        unregisterReceiver(mScreenReceiver);
    }

    @Override
    public void selectShareTarget(int shareTarget) {
        // Shares the live with the intent's id and the chosen target.
        videoPlayerPresenter.share(getIntent().getStringExtra("id"), shareTarget);
    }

    /**
     * 判断是否锁屏
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Turning the screen off ends the live at once.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                finishActivity();
            }
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> list) {//im监听消息
        // Appends the whole batch and scrolls to the item count, which is the end of the caption
        // list.
        captionAdapter.addItem(list);
        rv_caption.smoothScrollToPosition(captionAdapter.getItemCount());
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> list) {

    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {

    }

    @Override
    public void shareErrorBack(int status) {
        // Statuses 1 and 2 show a dialog with the device_no_wx string, and 3 and 4 show one with
        // device_no_qq. Any other status shows a long toast.
        switch (status) {
            case 1:
            case 2:
                ShareDialog dialog = new ShareDialog(getContext(), "" + getString(R.string.device_no_wx));
                dialog.show();
                break;
            case 3:
            case 4:
                ShareDialog dialog1 = new ShareDialog(getContext(), getString(R.string.device_no_qq));
                dialog1.show();
                break;
            default:
                ToastUtils.showLongToast(getString(R.string.please_dowload_client));
                break;
        }
    }

    @Override
    public void shareComplete() {

        // Posts a green share caption to the room.
        String string = "<font color= #03c383>" + getString(R.string.share_live) + "</font>";
        sendMessage(string);

    }

    private void sendMessage(String content) {
        // Sends to the intent's chatroomId, not to the field that setVideoDetail updates. On
        // success the sent message is added as a caption, and errors are ignored.
        IMHelper.getInstance().sendTextMessage(content, getIntent().getStringExtra("chatroomId"), IMHelper.TYPE_CHATROOM, new IMHelper.NewMessageStatusCallback() {
            @Override
            public void onSuccess(EMMessage message) {
                List<EMMessage> items = new ArrayList<EMMessage>();
                items.add(message);
                captionAdapter.addItem(items);
                rv_caption.smoothScrollToPosition(captionAdapter.getItemCount());
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * Handles three codes: 1 shrinks the preview, 3 grows it back, and 2 runs the refresh loop.
     * Messages 1 and 3 reschedule themselves every 20 ms until they are done.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Shrink step: every 20 ms the size drops by 50 wide and 100 high. It stops once the
            // space freed exceeds panelParams.height. For example, on a 1920 screen it stops after 14
            // steps, at height 520, because 1400 > 1344.
            if (msg.what == 1) {
                if (OdySysEnv.SCREEN_HEIGHT - params.height > panelParams.height) {
                } else {
                    params.width = params.width - (50);
                    params.height = params.height - (100);
                    glSurfaceView.setLayoutParams(params);
                    mHandler.sendEmptyMessageDelayed(1, 20);

                }
            } else if (msg.what == 2) {
                // From 30, each tick decrements num and waits a second, so 31 ticks pass before
                // num reaches -1 and the detail and fans are reloaded. num is then reset to 30 and
                // the loop restarts at once, so a refresh comes about every 31 seconds.
                if (num >= 0) {
                    num--;
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                    Log.e("test", "num===" + num);
                } else {
                    videoPlayerPresenter.liveVideoDetail(getIntent().getStringExtra("id"));
                    videoPlayerPresenter.getFansPhotos("100", getIntent().getStringExtra("id"));
                    num = 30;
                    mHandler.sendEmptyMessage(2);
                    Log.e("test", "num===" + num);
                }
            } else if (msg.what == 3) {
                // Grows by 50 in width and 100 in height until the height reaches the screen
                // height. From 520 on a 1920 screen that takes 14 steps, matching the shrink. At
                // full size a pending product toast is shown once.
                if (OdySysEnv.SCREEN_HEIGHT - params.height > 0) {
                    params.width = params.width + (50);
                    params.height = params.height + (100);
                    glSurfaceView.setLayoutParams(params);
                    mHandler.sendEmptyMessageDelayed(3, 20);
                } else {
                    if (needtoshow) {
                        needtoshow = false;
                        showProduct();
                    }
                }
            }
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The measured width and height are read once the window gains focus, and are passed
            // to the like layout.
            lay_like.setmLayoutWidth(lay_like.getWidth());
            lay_like.setmLayoutHeight(lay_like.getHeight());
        }
    }
}
