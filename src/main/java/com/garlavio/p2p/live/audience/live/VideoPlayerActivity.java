/*
 * Plays a live stream for a viewer and runs the chat room beside it. initView builds a
 * KSYMediaPlayer from the "pullUrl" intent extra and prepares it asynchronously. The prepared
 * callback starts playback, and completion or most errors switch to the anchor-left overlay.
 * initPresenter registers a room-join listener and asks the presenter to enter the live and its
 * chat room and to load detail, fans and follow status; results come back through the
 * VideoPlayerView callbacks. mHandler shares the surface layout params: message 1 shrinks the
 * video for the product panel, 3 grows it back, 2 reloads detail and fans about every 301 seconds,
 * and 4 applies the finished state once. Chat text is HTML-encoded, sent through IMHelper and
 * appended to the caption list, and destroy releases the player and leaves the room.
 */
package com.garlavio.p2p.live.audience.live;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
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
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.config.OdySysEnv;
import com.garlavio.p2p.im.IMHelper;
import com.garlavio.p2p.live.Endoflivevido.ProdutAdapter;
import com.garlavio.p2p.live.Endoflivevido.RecommdProdutBean;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.audience.live.fans2.FansRankingSecActivity;
import com.garlavio.p2p.live.shareview.ShareDialog;
import com.garlavio.p2p.live.utils.KeyboardLayout;
import com.garlavio.p2p.live.utils.LikeFrameLayout;
import com.garlavio.p2p.live.utils.OtherUserPhotoPopupWindow;
import com.garlavio.p2p.live.utils.SharePopupWindow;
import com.garlavio.p2p.live.utils.UserPhotoPopupWindow;
import com.garlavio.p2p.live.utils.VideoliveIsInvalidPopupWindow;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.p2p.views.CircleImageView;
import com.garlavio.p2p.views.recyclerviewlayoutmanager.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 视频直播
 */
public class VideoPlayerActivity extends BaseActivity implements VideoPlayerView, EMMessageListener, View.OnClickListener, View.OnTouchListener, OtherUserPhotoPopupWindow.OtherUserBack, KeyboardLayout.onKybdsChangeListener, SharePopupWindow.sharback, ProdutAdapter.PrdutAdapterBack {

    private static final String TAG = "VideoPlayerActivity";
    /**
     * Stream URL from the "pullUrl" extra, set in initView; it is also handed to popups, the
     * product detail and cart screens, and PlayerService so they can return to this live.
     */
    String mrl = "";
    /**
     * Created in initPresenter; the handler's refresh tick and most click branches call it, so
     * they rely on initPresenter having run.
     */
    private VideoPlayerPresenter videoPlayerPresenter;
    private VideoliveIsInvalidPopupWindow videoliveIsInvalidPopupWindow;
    private RelativeLayout rl_follow;
    private ImageView iv_cha;
    private RecyclerView rv_caption;
    private RecyclerView rv_fans_photos;
    private LinearLayout ll_logo1;
    private LinearLayout ll_logo2;
    private LinearLayout ll_logo3;
    private LinearLayout ll_logo4;
    private LinearLayout ll_anchor_info;
    private LinearLayout ll_fans_hot;
    private LinearLayout ll_send_msg;
    private LinearLayout ll_leave_view;
    private TextView tv_anchor_leave;
    private LinearLayout iv_02;
    RecyclerView produt_list;
    private int dy;
    private LinearLayout ll_bottom;
    private RelativeLayout rl_whole;
    private KeyboardLayout kbl_whole;
    private RelativeLayout rl_background;
    LinearLayout img_gotocart;
    ImageView img_shopcart;
    private CircleImageView iv_head;
    private LikeFrameLayout lay_like;
    private TextView tv_send_message;
    private EditText et_message;
    private View view_cover;
    private CircleImageView civ_anchor_photo;
    private ImageView mSmallImg;
    private TextView tv_name, tv_address;
    private TextView tv_online_number, tv_fans_number;
    private String anchorUserIdFromDetail;
    private LinearLayout lay_shopcart_null, lay_shopcart_show;
    private int downy;

    String anchorUserId;
    private String mAnchorUserName;


    /**
     * Stores the user id as text, logs in to IM, then loads groups and conversations and enters
     * the chat room. Login failures are only logged and room entry errors are ignored, so the
     * caption list simply stays empty.
     */
    @Override
    public void loginChatroom(String username, final String userPsd, final String chatroomId, int userId) {
        mUserId = "" + userId;
        IMHelper.getInstance().login(username, userPsd, new EMCallBack() {
            @Override
            public void onSuccess() {
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.e("test", "login 成功");
                // Entered only after login succeeds, because the room join needs a logged-in
                // client; the callback only logs the room's fields.
                IMHelper.getInstance().enterRoom(chatroomId, new EMValueCallBack<EMChatRoom>() {
                    @Override
                    public void onSuccess(EMChatRoom value) {
                        Log.e("test", "value.getId()===" + value.getId());
                        Log.e("test", "value.getDescription()===" + value.getDescription());
                        Log.e("test", "value.getName()===" + value.getName());
                        Log.e("test", "value.getOwner()===" + value.getOwner());
                        Log.e("test", "value.getAffiliationsCount()===" + value.getAffiliationsCount());
                        Log.e("test", "value.getMaxUsers()===" + value.getMaxUsers());
                    }

                    @Override
                    public void onError(int error, String errorMsg) {

                    }
                });
            }

            @Override
            public void onError(int code, String error) {
                Log.e("test", error);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
    }

    /**
     * Each call builds a fresh FansAdapter, so the periodic refresh from the handler replaces the
     * whole avatar row.
     */
    @Override
    public void setFansPhotos(final List<FansBean.Data> data) {
        FansAdapter fpaAdapter = new FansAdapter(getContext());
        rv_fans_photos.setAdapter(fpaAdapter);
        fpaAdapter.setDatas(data);
        fpaAdapter.setOnItemClickListener(new FansAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // An isLoginUser of 1 marks the signed-in user's own entry and opens the
                // own-profile popup; any other value opens the other-user popup with this activity
                // as its callback.
                if (data.get(position).isLoginUser == 1) {
                    UserPhotoPopupWindow userPhotoPopupWindow = new UserPhotoPopupWindow(VideoPlayerActivity.this, "" + data.get(position).fanUserId, mrl, vid);
                    userPhotoPopupWindow.showAtLocation(VideoPlayerActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    //跳转到用户个人信息
                } else {
                    OtherUserPhotoPopupWindow otherUserPhotoPopupWindow = new OtherUserPhotoPopupWindow(VideoPlayerActivity.this, "" + data.get(position).fanUserId, mrl, vid, "VideoPlayerActivity");
                    otherUserPhotoPopupWindow.setBack(VideoPlayerActivity.this);
                    otherUserPhotoPopupWindow.showAtLocation(VideoPlayerActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                    //跳转到他人信息
                }

            }
        });

    }

    /**
     * Appends every incoming chat-room message to the captions and scrolls toward the end so the
     * newest line is visible.
     */
    @Override
    public void onMessageReceived(List<EMMessage> list) {//接受消息
        captionAdapter.addItem(list);
        rv_caption.smoothScrollToPosition(captionAdapter.getItemCount());
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {
        Log.e("test", "收到透传消息onCmdMessageReceived===");
    }

    @Override
    public void onMessageReadAckReceived(List<EMMessage> list) {
        Log.e("test", "收到已读回执onMessageReadAckReceived===");
    }

    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> list) {
        Log.e("test", "收到已送达回执onMessageDeliveryAckReceived===");
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
        Log.e("test", "消息状态变动onMessageChanged===");
    }

    private String mUserId;
    /**
     * Countdown for handler message 2; it starts at 300 and is reset to 300 after each reload.
     */
    private int num = 300;
    /**
     * Handler whose messages 1 and 3 step the video surface through the shared params field, so
     * doBusiness must have set params and params2 first.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // Shrinks by 50 wide and 100 high every 20 ms while the space freed is no more
                // than the panel height. With a 1920 screen the panel is 1120: heights go 1920,
                // 1820 … 820, 720, then 1920 − 720 = 1200 > 1120 stops it after 12 steps, about
                // 240 ms.
                if (OdySysEnv.SCREEN_HEIGHT - params.height <= params2.height) {
                    params.width = params.width - 50;
                    params.height = params.height - 100;
                    mVideoSurfaceView.setLayoutParams(params);
                    mHandler.sendEmptyMessageDelayed(1, 20);
                }
            } else if (msg.what == 2) {
                // Each tick lowers num by one and reposts after 1 s; from 300 it reaches −1 after
                // 301 ticks, then detail and fans are reloaded and the cycle restarts at once.
                // That gives a reload roughly every 301 seconds.
                if (num < 0) {
                    videoPlayerPresenter.liveVideoDetail(getIntent().getStringExtra("id"));
                    videoPlayerPresenter.getFansPhotos("100", getIntent().getStringExtra("id"));
                    num = 300;
                    mHandler.sendEmptyMessage(2);
                    Log.e("test", "num===" + num);
                } else {
                    num--;
                    mHandler.sendEmptyMessageDelayed(2, 1000);
                    Log.e("test", "num===" + num);
                }
            } else if (msg.what == 3) {
                // Grows back by the same 50 by 100 steps until the height reaches the screen
                // height. From 720 on a 1920 screen it takes 12 steps to return to 1920 exactly.
                if (OdySysEnv.SCREEN_HEIGHT - params.height > 0) {
                    params.width = params.width + 50;
                    params.height = params.height + 100;
                    mVideoSurfaceView.setLayoutParams(params);
                    mHandler.sendEmptyMessageDelayed(3, 20);
                }
            } else if (msg.what == 4) {
                showPopwindow();
            }
        }
    };

    /**
     * Marks the live as offline and shows the leave overlay; rl_background clicks read isOnline to
     * keep that overlay up.
     */
    private void anchorLeave() {
        isOnline = false;
        ll_leave_view.setVisibility(View.VISIBLE);
        view_cover.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the product page with the stream URL and live id so it can come back. The surface is
     * then set straight back to full screen, without the step animation, and the input row is
     * closed.
     */
    @Override
    public void openProductDetail(int mpId) {
        Bundle bd = new Bundle();
        bd.putString("sp_id", mpId + "");
        bd.putString("TAG", "video");
        bd.putString("mrl", mrl);
        bd.putString("id", vid);
        JumpUtils.ToActivity("productdetail", bd);
        params = mVideoSurfaceView.getLayoutParams();
        params.width = OdySysEnv.SCREEN_WIDTH;
        params.height = OdySysEnv.SCREEN_HEIGHT;
        mVideoSurfaceView.setLayoutParams(params);
        hideETMessage();
    }

    @Override
    public void addcar(int mpId, String goodsName) {
        // A non-null, non-empty stored "token" counts as signed in; otherwise the login screen
        // opens with "this_finish" set to "100" and nothing is added.
        if (OdyApplication.getValueByKey("token", null) != null && !"".equals(OdyApplication.getValueByKey("token", null))) {

            String chatRoomId = getIntent().getStringExtra("chatroomId");
            String vlId = getIntent().getStringExtra("id");
            videoPlayerPresenter.addcar(mpId, chatRoomId, vlId, goodsName);
        } else {
            //没有登录
            Bundle bd = new Bundle();
            bd.putString("this_finish", "100");
            JumpUtils.ToActivity("login", bd);
        }
    }

    /**
     * Re-queries follow status only once setVideoDetail has filled the anchor id.
     */
    @Override
    public void refresh() {
        if (!StringUtils.isEmpty(anchorUserIdFromDetail)) {
            videoPlayerPresenter.getFollowStatus(anchorUserIdFromDetail);
        }
    }

    /**
     * Announces the follow in chat as HTML; the nickname is escaped so its text cannot add markup,
     * and the hot icon is referenced by its drawable id.
     */
    @Override
    public void followSuccess(String nickName) {
        String text = "<font color= #ffffff>关注了</font>" + "<selftitle>" + encodeText(nickName) + "</selftitle>" + "<img src='" + R.drawable.live_hot + "'/>" + "<font color= #ffce38>+50</font>";
        sendMessage(text);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Registers the room-join listener before entering the room, so joins are shown as caption
     * entries from the start.
     */
    @Override
    public void initPresenter() {
        IMHelper.getInstance().addNewChatRoomChangeListener(new IMHelper.NewEMChatRoomChangeListener() {
            @Override
            public void MemberJoined(String roomId, String participant) {
                captionAdapter.enterRoom(participant);
            }

            @Override
            public void ChatRoomDestroyed(String roomId, String roomName) {

            }
        });
        // Enters the live and its chat room, then loads detail, fan photos and follow status. All
        // ids come from the intent extras "id", "chatroomId" and "anchorUserId".
        videoPlayerPresenter = new VideoPlayerPresenterImpl(VideoPlayerActivity.this, getContext());
        videoPlayerPresenter.enterVideoLive(getIntent().getStringExtra("id"));
        videoPlayerPresenter.enterChatroom(getIntent().getStringExtra("chatroomId"), false);
        videoPlayerPresenter.liveVideoDetail(getIntent().getStringExtra("id"));
        videoPlayerPresenter.getFansPhotos("100", getIntent().getStringExtra("id"));
        videoPlayerPresenter.getFollowStatus(getIntent().getStringExtra("anchorUserId"));
    }


    /**
     * Binds views, sets up the caption and fan lists and the like animation, builds the player and
     * starts preparing it. The player's display is attached only later, by the surface callback.
     */
    @Override
    public void initView(View view) {

        ll_anchor_info = ((LinearLayout) view.findViewById(R.id.ll_anchor_info));
        ll_fans_hot = ((LinearLayout) view.findViewById(R.id.ll_fans_hot));
        mVideoSurfaceView = ((SurfaceView) view.findViewById(R.id.player_surface));
        civ_anchor_photo = ((CircleImageView) view.findViewById(R.id.civ_anchor_photo));
        tv_name = ((TextView) view.findViewById(R.id.tv_name));
        tv_address = ((TextView) view.findViewById(R.id.tv_address));
        tv_online_number = ((TextView) view.findViewById(R.id.tv_online_number));
        tv_fans_number = ((TextView) view.findViewById(R.id.tv_fans_number));
        rl_follow = ((RelativeLayout) view.findViewById(R.id.rl_follow));
        iv_cha = ((ImageView) view.findViewById(R.id.iv_cha));
        rv_fans_photos = ((RecyclerView) view.findViewById(R.id.rv_fans_photos));
        rv_caption = ((RecyclerView) view.findViewById(R.id.rv_caption));
        iv_head = ((CircleImageView) view.findViewById(R.id.iv_head));
        ll_leave_view = ((LinearLayout) findViewById(R.id.ll_leave_view));
        view_cover = findViewById(R.id.view_cover);
        tv_anchor_leave = ((TextView) findViewById(R.id.tv_anchor_leave));
        ll_logo1 = ((LinearLayout) view.findViewById(R.id.ll_logo1));
        ll_logo2 = ((LinearLayout) view.findViewById(R.id.ll_logo2));
        ll_logo3 = ((LinearLayout) view.findViewById(R.id.ll_logo3));
        ll_logo4 = ((LinearLayout) view.findViewById(R.id.ll_logo4));
        ll_send_msg = ((LinearLayout) view.findViewById(R.id.ll_send_msg));
        et_message = ((EditText) view.findViewById(R.id.et_message));
        tv_send_message = ((TextView) view.findViewById(R.id.tv_send_message));
        tv_send_message.setOnClickListener(this);
        mSmallImg = ((ImageView) view.findViewById(R.id.small));
        ll_bottom = ((LinearLayout) view.findViewById(R.id.ll_bottom));
        rl_whole = ((RelativeLayout) view.findViewById(R.id.rl_whole));
        kbl_whole = ((KeyboardLayout) view.findViewById(R.id.kbl_whole));
        rl_background = ((RelativeLayout) view.findViewById(R.id.rl_background));
        lay_like = ((LikeFrameLayout) view.findViewById(R.id.lay_like));

        // The eight like images are handed to LikeFrameLayout, which picks among them each time
        // addImageView runs.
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

        iv_02 = ((LinearLayout) view.findViewById(R.id.iv_02));
        produt_list = view.findViewById(R.id.produt_list);
        img_gotocart = view.findViewById(R.id.img_gotocart);
        img_shopcart = view.findViewById(R.id.img_shopcart);
        lay_shopcart_null = view.findViewById(R.id.lay_audience_shopcart_null);
        lay_shopcart_show = view.findViewById(R.id.lay_audience_shopcart_show);
        lay_shopcart_show.setVisibility(View.GONE);
        lay_shopcart_null.setVisibility(View.VISIBLE);
        // Alpha 30 of 255 makes the anchor and fan badges nearly transparent; this assumes both
        // views have a background drawable.
        ll_anchor_info.getBackground().setAlpha(30);
        ll_fans_hot.getBackground().setAlpha(30);
        rv_fans_photos.setHasFixedSize(true);
        FullyLinearLayoutManager fansManager = new FullyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_fans_photos.setLayoutManager(fansManager);
        rv_caption.setHasFixedSize(true);
        LinearLayoutManager captionManager = new LinearLayoutManager(this);
        captionManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_caption.setLayoutManager(captionManager);

        // Shows the finished state 1 s later through handler message 4, after the views have been
        // laid out.
        mHandler.sendEmptyMessageDelayed(4, 1000);

        civ_anchor_photo.setOnClickListener(this);
        ll_fans_hot.setOnClickListener(this);
        ll_logo1.setOnClickListener(this);
        ll_logo2.setOnClickListener(this);
        ll_logo3.setOnClickListener(this);
        ll_logo4.setOnClickListener(this);
        iv_cha.setOnClickListener(this);
        img_gotocart.setOnClickListener(this);
        rl_background.setOnClickListener(this);
        rl_follow.setOnClickListener(this);
        kbl_whole.setOnkbdStateListener(this);
        // Switches the send button's background between the empty-input and has-text shapes as the
        // user types.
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
        // The surface callback attaches and detaches the player's display as the surface comes and
        // goes.
        mSurfaceHolder = mVideoSurfaceView.getHolder();
        mSurfaceHolder.addCallback(mSurfaceCallback);
        mVideoSurfaceView.setKeepScreenOn(true);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        mrl = getIntent().getStringExtra("pullUrl");
        vid = getIntent().getStringExtra("id");

        // The player is built on the application context, and every listener is set before
        // setDataSource and prepareAsync so that no callback is missed.
        ksyMediaPlayer = new KSYMediaPlayer.Builder(getApplicationContext()).build();
        ksyMediaPlayer.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        ksyMediaPlayer.setOnCompletionListener(mOnCompletionListener);
        ksyMediaPlayer.setOnPreparedListener(mOnPreparedListener);
        ksyMediaPlayer.setOnInfoListener(mOnInfoListener);
        ksyMediaPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangeListener);
        ksyMediaPlayer.setOnErrorListener(mOnErrorListener);
        ksyMediaPlayer.setOnSeekCompleteListener(mOnSeekCompletedListener);
        ksyMediaPlayer.setScreenOnWhilePlaying(true);
        ksyMediaPlayer.setBufferTimeMax(5.0f);
        // Passes the stream URL and the live's ids to PlayerService for small-window playback, then
        // closes this screen.
        mSmallImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VideoPlayerActivity.this, PlayerService.class);
                intent.setAction("small");
                intent.putExtra("pullUrl", mrl);
                intent.putExtra("id", vid);
                intent.putExtra("chatroomId", getIntent().getStringExtra("chatroomId"));
                intent.putExtra("anchorUserId", getIntent().getStringExtra("anchorUserId"));
                startService(intent);
                finish();
            }
        });
        // Registers this activity for chat messages; destroy removes the listener again.
        IMHelper.getInstance().addMessageListener(this);

        // A failing data source is only printed, so the screen stays up with no video and no leave
        // overlay.
        try {
            ksyMediaPlayer.setDataSource(mrl);
            ksyMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the invalid-live popup, then ends playback and closes the screen through
     * videoPlayEnd.
     */
    class VideoIsInvalidListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            videoliveIsInvalidPopupWindow.dismiss();
            videoPlayEnd();
        }
    }

    /**
     * The back press is handled by the base class first, then the input row and product panel are
     * closed and the presenter is told the viewer left.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideETMessage();
        iv_02.setVisibility(View.GONE);
        videoPlayerPresenter.quitVideolive(getIntent().getStringExtra("id"));
    }

    /**
     * Player error code logged without showing the leave overlay.
     */
    private static final int MEDIA_IS_DEACTIVATED = -10002;

    /**
     * Independent checks, one per clickable view; a click matches at most one branch.
     */
    @Override
    public void onClick(View v) {
        if (v.equals(civ_anchor_photo)) {
            // A full-height surface means the product panel is closed, so a tap on the anchor
            // photo opens the anchor's profile. Otherwise the tap restores the video size.
            params = mVideoSurfaceView.getLayoutParams();
            if (params.height == OdySysEnv.SCREEN_HEIGHT) {
                OtherUserPhotoPopupWindow otherUserPhotoPopupWindow = new OtherUserPhotoPopupWindow(this, "" + anchorUserIdFromDetail, mrl, vid, "VideoPlayerActivity");
                otherUserPhotoPopupWindow.setBack(this);
                otherUserPhotoPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            } else {
                // Pending shrink and grow steps are cleared first, so the two animations never run
                // on params at the same time.
                mHandler.removeMessages(3);
                mHandler.removeMessages(1);
                mHandler.sendEmptyMessage(3);
                lay_like.setVisibility(View.VISIBLE);
            }

            hideETMessage();
        }
        if (v.equals(ll_fans_hot)) {
            Intent intent = new Intent(this, FansRankingSecActivity.class);
            intent.putExtra("anchorUserId", getIntent().getStringExtra("anchorUserId"));
            intent.putExtra("vlId", getIntent().getStringExtra("id"));
            startActivity(intent);
            hideETMessage();

        }
        if (v.equals(ll_logo1)) {
            ll_bottom.setVisibility(View.GONE);
            ll_send_msg.setVisibility(View.VISIBLE);
            StringUtils.showSoftInput(et_message);
        }
        if (v.equals(ll_logo2)) {
            ToastUtils.showShort(getString(R.string.text26));
        }
        // Opens the product panel: overlays are hidden, products are requested and the video
        // shrinks to make room.
        if (v.equals(ll_logo3)) {
            iv_02.setVisibility(View.VISIBLE);
            rv_caption.setVisibility(View.GONE);
            ll_bottom.setVisibility(View.GONE);
            ll_fans_hot.setVisibility(View.GONE);
            ll_leave_view.setVisibility(View.GONE);
            lay_like.setVisibility(View.GONE);
            videoPlayerPresenter.selectproduttoanchor(getIntent().getStringExtra("id"));
            mHandler.removeMessages(1);
            mHandler.removeMessages(3);
            mHandler.sendEmptyMessage(1);
        }
        if (v.equals(ll_logo4)) {
            SharePopupWindow sharePopupWindow = new SharePopupWindow(this);
            sharePopupWindow.setSharback(this);
            sharePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        }
        // Sends the trimmed, HTML-escaped input; empty input sends nothing.
        if (v.equals(tv_send_message)) {
            String chatroomId = getIntent().getStringExtra("chatroomId");
            // The emptiness check uses the untrimmed text, so whitespace-only input is still sent,
            // as an empty font tag.
            if (!StringUtils.isEmpty(et_message.getText().toString())) {
                String htmlText = "<font color= #ffffff>" + encodeText(et_message.getText().toString().trim()) + "</font>";
                IMHelper.getInstance().sendTextMessage(htmlText, chatroomId, IMHelper.TYPE_CHATROOM, new IMHelper.NewMessageStatusCallback() {
                    @Override
                    public void onSuccess(EMMessage message) {
                        List<EMMessage> items = new ArrayList<EMMessage>();
                        items.add(message);
                        captionAdapter.addItem(items);
                        rv_caption.smoothScrollToPosition(captionAdapter.getItemCount());
                    }

                    @Override
                    public void onError(int code, String info) {

                    }
                });
                // The input is cleared right after the send call, before the result arrives, so a
                // failed message is lost without notice.
                et_message.setText("");
            }
        }
        if (v.equals(iv_cha)) {
            hideETMessage();
            videoPlayerPresenter.quitVideolive(getIntent().getStringExtra("id"));
        }
        if (v.equals(rl_follow)) {
            hideETMessage();
            videoPlayerPresenter.addFollow(getIntent().getStringExtra("anchorUserId"));
        }

        // A tap on the background closes the product panel, brings back the fan and like views and
        // grows the video back.
        if (v.equals(rl_background)) {
            ll_fans_hot.setVisibility(View.VISIBLE);
            lay_like.setVisibility(View.VISIBLE);
            // The leave overlay returns only if the anchor already left or the live has finished.
            if (!isOnline) {
                ll_leave_view.setVisibility(View.VISIBLE);
            }
            lay_like.setVisibility(View.VISIBLE);
            iv_02.setVisibility(View.GONE);
            mHandler.removeMessages(3);
            mHandler.removeMessages(1);
            mHandler.sendEmptyMessage(3);
            hideETMessage();
        }
        if (v.equals(img_gotocart)) {
            Bundle bd = new Bundle();
            bd.putString("TAG", "video");
            bd.putString("mrl", mrl);
            bd.putString("id", vid);
            JumpUtils.ToActivity("shoppingCart",bd);
        }
        if (v.equals(lay_like)) {
            lay_like.addImageView();
        }
    }

    /**
     * Restores the captions and bottom bar and hides the input row and keyboard; most actions call
     * it to leave the input state.
     */
    public void hideETMessage() {
        rv_caption.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.VISIBLE);
        ll_send_msg.setVisibility(View.GONE);
        StringUtils.hideSoftInput(et_message);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    /**
     * When the keyboard is dismissed, the input row collapses back to the bottom bar.
     */
    @Override
    public void onKeyBoardStateChange(int state) {
        if (state == KeyboardLayout.KEYBOARD_HIDE) {

            hideETMessage();
        }
    }

    /**
     * Forwards the chosen share target, with this live's id, to the presenter.
     */
    @Override
    public void selectShareTarget(int shareTarget) {
        videoPlayerPresenter.share(vid, shareTarget);
    }

    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    //退出播放
    private void videoPlayEnd() {
        // Releasing and nulling the player makes the null guards in the surface and size callbacks
        // skip it afterwards; the presenter is then told the viewer quit and the screen closes.
        if (ksyMediaPlayer != null) {
            ksyMediaPlayer.release();
            ksyMediaPlayer = null;
        }
        videoPlayerPresenter.quitVideolive(getIntent().getStringExtra("id"));
        finish();
    }

    @Override
    public int bindLayout() {
        return R.layout.live_activity_video_player;
    }

    /**
     * Sets the surface to full screen and sizes the product panel; this relies on initView having
     * bound mVideoSurfaceView and iv_02. Message 2 is removed before sending so only one countdown
     * runs.
     */
    @Override
    public void doBusiness(Context mContext) {
        params = mVideoSurfaceView.getLayoutParams();
        params.width = OdySysEnv.SCREEN_WIDTH;
        params.height = OdySysEnv.SCREEN_HEIGHT;
        mVideoSurfaceView.setLayoutParams(params);
        params2 = iv_02.getLayoutParams();
        params2.width = OdySysEnv.SCREEN_WIDTH;
        // Dividing before multiplying truncates: a 2000 px screen gives 2000 / 12 = 166, times 7 =
        // 1162, not 1166.
        params2.height = OdySysEnv.SCREEN_HEIGHT / 12 * 7;
        iv_02.setLayoutParams(params2);
        captionAdapter = new CaptionAdapter(this);
        rv_caption.setAdapter(captionAdapter);
        mHandler.removeMessages(2);
        mHandler.sendEmptyMessage(2);

    }

    /**
     * When the intent's flag extra is 100, the screen is shown in its finished state: offline,
     * "finished" text, with the chat, share and small-window controls hidden.
     */
    public void showPopwindow() {
        if (getIntent().getIntExtra("flag", 0) == 100) {
            isOnline = false;
            ll_leave_view.setVisibility(View.VISIBLE);
            tv_anchor_leave.setText(R.string.live_finished);
            ll_logo1.setVisibility(View.INVISIBLE);
            ll_logo2.setVisibility(View.INVISIBLE);
            ll_logo4.setVisibility(View.INVISIBLE);
            mSmallImg.setVisibility(View.INVISIBLE);
            rv_caption.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts true; anchorLeave and the finished-state check set it to false, and nothing in this
     * class sets it back.
     */
    private boolean isOnline = true;


    /**
     * Records the video size before starting, so later size-change events have a baseline to
     * compare with.
     */
    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            mVideoWidth = ksyMediaPlayer.getVideoWidth();
            mVideoHeight = ksyMediaPlayer.getVideoHeight();
            ksyMediaPlayer.setVideoScalingMode(2);
            ksyMediaPlayer.start();
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            long duration = ksyMediaPlayer.getDuration();
            long progress = duration * percent / 100;
        }
    };

    /**
     * Acts only after onPrepared has recorded a nonzero size, and only when the new size differs;
     * the scaling mode is then set again.
     */
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                if (width != mVideoWidth || height != mVideoHeight) {
                    mVideoWidth = mp.getVideoWidth();
                    mVideoHeight = mp.getVideoHeight();
                    if (ksyMediaPlayer != null)
                        ksyMediaPlayer.setVideoScalingMode(2);
                }
            }
        }
    };

    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompletedListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            Log.e(TAG, "onSeekComplete...............");
        }
    };

    /**
     * The end of the stream is treated as the anchor leaving.
     */
    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            anchorLeave();
        }
    };

    /**
     * Always returns false after logging. The deactivated code only logs, while every other code
     * also shows the leave overlay.
     */
    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            if (what == MEDIA_IS_DEACTIVATED) {
                Log.e(TAG, "OnErrorListener, MEDIA_IS_DEACTIVATED:" + what + ",extra:" + extra);
            } else if (what == 1) {
                Log.e(TAG, "OnErrorListener, Error Unknown:" + what + ",extra:" + extra);
                anchorLeave();

            } else {
                Log.e(TAG, "OnErrorListener, Error:" + what + ",extra:" + extra);
                anchorLeave();
            }
            return false;
        }
    };

    public IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            Log.d(TAG, "onInfo, what:" + what + ",extra:" + extra);
            return false;
        }
    };

    /**
     * The player draws only while it holds a live surface; the display is dropped on destruction
     * so the player does not keep a dead holder.
     */
    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            if (ksyMediaPlayer != null && ksyMediaPlayer.isPlaying()) {
                ksyMediaPlayer.setVideoScalingMode(2);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            if (ksyMediaPlayer != null)
                ksyMediaPlayer.setDisplay(surfaceHolder);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            Log.d(TAG, "surfaceDestroyed");
            if (ksyMediaPlayer != null)
                ksyMediaPlayer.setDisplay(null);
        }
    };

    private KSYMediaPlayer ksyMediaPlayer;
    private SurfaceHolder mSurfaceHolder = null;
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    private SurfaceView mVideoSurfaceView = null;
    /**
     * params is the surface's layout params that the handler steps, and params2 is the product
     * panel's, whose height sets how far the video shrinks.
     */
    private ViewGroup.LayoutParams params;
    private ViewGroup.LayoutParams params2;

    String vid;

    /**
     * Restarts the player if it stopped, and stops the small-window PlayerService that the small
     * button starts, so both do not play at once.
     */
    @Override
    public void resume() {
        if (ksyMediaPlayer != null && !ksyMediaPlayer.isPlaying())
            ksyMediaPlayer.start();

        Intent intent = new Intent(VideoPlayerActivity.this, PlayerService.class);
        intent.setAction("small");
        stopService(intent);
    }

    /**
     * Releases the player and leaves the chat room, then clears all four handler messages so no
     * pending tick reaches released views or the presenter.
     */
    @Override
    public void destroy() {
        videoPlayEnd();
        IMHelper.getInstance().removeMessageListener();
        IMHelper.getInstance().leaveChatroom(getIntent().getStringExtra("chatroomId"));
        IMHelper.getInstance().removeEMChatRoomChangeListener();
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
        mHandler.removeMessages(3);
        mHandler.removeMessages(4);
    }

    /**
     * The avatar loads into both photo views; without a picture only the top photo gets the
     * default image.
     */
    @Override
    public void setVideoDetail(VideoDetailBean.DataEntity data) {
        // Without a location the fallback text is set, but the view's visibility is left as the
        // layout set it.
        if (!StringUtils.isEmpty(data.anchorPicture) && data.anchorPicture != null) {
            GlideUtil.display(this, data.anchorPicture).into(civ_anchor_photo);
            GlideUtil.display(this, data.anchorPicture).into(iv_head);
        } else {
            civ_anchor_photo.setImageResource(R.drawable.default_user); //默认头像
        }
        mAnchorUserName = data.anchorName;
        tv_name.setText(data.anchorName);
        if (!StringUtils.isEmpty(data.location)) {
            tv_address.setText(data.location);
            tv_address.setVisibility(View.VISIBLE);
        } else {
            tv_address.setText("暂无地址");
        }
        // Online and fan counts are shown as plain numbers and refreshed by each detail reload.
        tv_online_number.setText(data.viewersCount + "");
        tv_fans_number.setText(data.point + "");
        // This id is used by refresh() and the anchor photo popup. It stays null until the detail
        // has loaded.
        anchorUserIdFromDetail = data.anchorUserId+"";
    }

    /**
     * 1 hides the follow button and 0 shows it; any other value leaves it as it is.
     */
    @Override
    public void setFollow(int flag) {
        if (1 == flag) {//已关注
            rl_follow.setVisibility(View.GONE);
        } else if (0 == flag) {//未关注
            rl_follow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the follow button and announces the follow with the name from the last detail. Before
     * the detail loads, encodeText turns a null name into "null".
     */
    @Override
    public void followChangeUI() {
        rl_follow.setVisibility(View.GONE);
        String text = "<font color= #ffffff>" + getString(R.string.followed) + "</font>" + "<selftitle>" + encodeText(mAnchorUserName) + "</selftitle>" + "<img src='" + R.drawable.live_hot + "'/>" + "<font color= #ffce38>+50</font>";
        sendMessage(text);
        ToastUtils.showShort(getString(R.string.succeed));

    }

    @Override
    public void finishActivity() {
        finish();
    }

    /**
     * A non-empty product list fills the panel and shows it; a null or empty list shows the
     * empty-cart view.
     */
    @Override
    public void listprdutInfotoanchor(final RecommdProdutBean bean) {
        if (bean.getData().getListObj() != null && bean.getData().getListObj().size() > 0) {
            produt_list.setLayoutManager(new LinearLayoutManager(getContext()));
            ProdutAdapter produtadapter = new ProdutAdapter(getContext(), bean.getData().getListObj());
            produtadapter.setPrdutadapterback(this);
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            produt_list.setLayoutManager(linearLayoutManager);
            produt_list.setAdapter(produtadapter);
            lay_shopcart_show.setVisibility(View.VISIBLE);
            lay_shopcart_null.setVisibility(View.GONE);
            // A new scroll listener is added on each call and reads the bean captured here.
            produt_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastItem = linearLayoutManager.findLastVisibleItemPosition();
                    // When position 0 is visible and the last visible position equals the list
                    // size, the view at that position is hidden.
                    if (firstItem == 0 && lastItem == bean.getData().getListObj().size()) {
                        View view = linearLayoutManager.findViewByPosition(lastItem);
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            lay_shopcart_show.setVisibility(View.GONE);
            lay_shopcart_null.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Marks the cart icon as holding an item and announces the escaped product name in chat.
     */
    @Override
    public void addShopCarCode(String goodsName) {
        img_shopcart.setImageResource(R.drawable.shoppingcart_point_yes);
        String text = "<font color= #ffce38>" + getString(R.string.jiang) + encodeText(goodsName) + getString(R.string.add_shopcart) + "</font>";
        sendMessage(text);
    }

    @Override
    public void shareErrorBack(int target) {

        // Called on the main thread, where the dialog or toast is shown.
        //没有安装微信
        if (target == 1 || target == 2) {
            // Target 1 or 2 means no WeChat client is installed, and target 3 or 4 means no QQ
            // client. Any other target asks the user to download a client.
            ShareDialog dialog = new ShareDialog(getContext(), getString(R.string.device_no_wx));

            dialog.show();
        } else if (target == 3 || target == 4) {
            ShareDialog dialog = new ShareDialog(getContext(), getString(R.string.device_no_qq));
            dialog.show();
        } else {
            ToastUtils.showLongToast(getString(R.string.please_dowload_client));
        }
    }

    /**
     * Announces a finished share in chat in green.
     */
    @Override
    public void shareComplete() {
        String text = "<font color= #03c383>" + getString(R.string.share_live) + "</font>";
        sendMessage(text);
    }

    /**
     * Escapes HTML characters so user text cannot change the message markup; "A&B" becomes
     * "A&amp;B", and null becomes "null" via String.valueOf.
     */
    private static String encodeText(String text) {
        return TextUtils.htmlEncode(String.valueOf(text));
    }

    /**
     * Common sender for system-style chat lines. The room id is read from the intent on each call,
     * a sent message is appended to the captions, and errors are dropped.
     */
    private void sendMessage(String htmlText) {
        IMHelper.getInstance().sendTextMessage(htmlText, getIntent().getStringExtra("chatroomId"),
                IMHelper.TYPE_CHATROOM, new IMHelper.NewMessageStatusCallback() {
                    @Override
                    public void onSuccess(EMMessage message) {
                        List<EMMessage> items = new ArrayList<EMMessage>();
                        items.add(message);
                        captionAdapter.addItem(items);
                        rv_caption.smoothScrollToPosition(captionAdapter.getItemCount());
                    }

                    @Override
                    public void onError(int code, String info) {

                    }
                });
    }

    /**
     * The like layout's size is only known after layout, so it is passed on once the window gains
     * focus rather than in initView, where it would still read 0.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            lay_like.setmLayoutWidth(lay_like.getWidth());
            lay_like.setmLayoutHeight(lay_like.getHeight());
        }
    }

    private CaptionAdapter captionAdapter;
}
