/*
 * Shows an anchor's profile page. initPresenter reads the anchor id from the intent, and that id
 * is sent with the requests and passed in most outgoing intents. On each resume the presenter
 * fetches the profile and calls back userInfo, which fills the header, the counts, the follow
 * button and the live entry. Taps open the fan ranking, the video list, the fan or following
 * lists, the audience page, or close the screen; the follow button's own label records whether the
 * next tap follows or unfollows. A non-empty "TAG" extra starts PlayerService in small-window mode
 * and keeps the stream values to hand on to AudiencePageActivity.
 */
package com.garlavio.p2p.live.audience.userPage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.live.Concernedpeople.AnchorAttentionActivity;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.audience.live.PlayerService;
import com.garlavio.p2p.live.audience.live.VideoPlayerActivity;
import com.garlavio.p2p.live.audience.userPage.fans.FansRankingActivity;
import com.garlavio.p2p.live.audience.userPage.taReleaseVideo.ReleaseVideoListActivity;
import com.garlavio.p2p.live.utils.CircleImageView;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.ToastUtils;

/**
 * 主播主页
 */
public class UserPageActivity extends BaseActivity implements UserPageView,View.OnClickListener {
    /**
     * 布局控件
     */
    View rl_fansinfo;//粉丝信息
    View rl_guanzhuinfo;//关注信息
    private LinearLayout ll_fans_follow;//粉丝关注底板
    private RelativeLayout rl_fans_ranking;//粉丝排行
    private RelativeLayout rl_ta_video;//他的视频
    private CircleImageView civ_photo;//头像
    private TextView tv_anchor_name;//昵称
    private TextView tv_receive_money;//收到的钱
    private TextView tv_fans_num;//粉丝数量
    private TextView tv_attention;//关注数量
    private TextView tv_send_money;//送出的钱
    private TextView tv_like;//关注
    private TextView tv_send_message;//发消息
    private RelativeLayout relatv_tomyhome;//回到我的主页
    private RelativeLayout rl_back;//回退
    private TextView tv_tomyhomepager;//回到我的主页文本
    private TextView tv_video_num;//视频的数量
    private LinearLayout ll_videolive_status;//直播状态

    /**
     * presenter对象
     **/
    private UserPagePresenter userPagePresenter;
    /**
     * 主播用户id
     **/
    private String userId;
    /**
     * 小窗口播放参数
     **/
    String TAG;
    /**
     * mrl and vid are set only when the TAG extra is non-empty, otherwise they stay null; the same
     * values go to PlayerService and to AudiencePageActivity.
     */
    String mrl;
    String vid;

    @Override
    public void initPresenter() {
        // The presenter keeps this activity as its view and later calls userInfo, followSomeone,
        // toLogin, showLoading and hideLoading on it.
        userPagePresenter = new UserPagePresenterImpl(this);
        userId = getIntent().getStringExtra("anchorUserId");
    }

    @Override
    public int bindLayout() {
        return R.layout.live_activity_user_page;
    }

    @Override
    public void initView(View view) {
        //查找控件
        ll_fans_follow = view.findViewById(R.id.ll_fans_follow);
        rl_fans_ranking = view.findViewById(R.id.rl_fans_ranking);
        rl_ta_video = view.findViewById(R.id.rl_ta_video);
        civ_photo = findViewById(R.id.civ_photo);
        tv_anchor_name = findViewById(R.id.tv_anchor_name);
        tv_receive_money = findViewById(R.id.tv_receive_money);
        tv_fans_num = findViewById(R.id.tv_fans_num);
        tv_attention = findViewById(R.id.tv_attention);
        tv_send_money = findViewById(R.id.tv_send_money);
        tv_like = findViewById(R.id.tv_like);
        tv_tomyhomepager = findViewById(R.id.tv_tomyhomepager);
        relatv_tomyhome = findViewById(R.id.relatv_tomyhome);
        tv_video_num = view.findViewById(R.id.tv_video_num);
        rl_back = findViewById(R.id.rl_back);
        ll_videolive_status = view.findViewById(R.id.ll_videolive_status);

        tv_tomyhomepager.setText(R.string.text2);
        //控件背景透明
        ll_fans_follow.getBackground().setAlpha(20);//0~255透明度值
        //设置监听
        rl_fans_ranking.setOnClickListener(this);//粉丝排行
        rl_ta_video.setOnClickListener(this);//他的视频
        rl_fansinfo = view.findViewById(R.id.rl_fansinfo);//粉丝信息
        rl_guanzhuinfo = view.findViewById(R.id.rl_guanzhuinfo);//关注信息
        tv_send_message = view.findViewById(R.id.tv_send_message);//发消息
        //设置监听
        tv_send_message.setOnClickListener(this);
        // tv_like gets no listener here; userInfo attaches it, so taps on the follow button do
        // nothing until the first profile response has been shown.
        rl_fansinfo.setOnClickListener(this);//粉丝信息
        rl_guanzhuinfo.setOnClickListener(this);//关注信息
        relatv_tomyhome.setOnClickListener(this);//回到我的主页
        rl_back.setOnClickListener(this);//回退

        //直播状态默认隐藏且不可点击
        ll_videolive_status.setClickable(false);
        // Stays hidden unless a profile response carries a live record with status 0.
        ll_videolive_status.setVisibility(View.GONE);
    }

    @Override
    public void doBusiness(Context mContext) {
        //出现小窗口
        TAG = getIntent().getStringExtra("TAG");
        // A non-empty TAG means the caller passed a stream to keep showing; the service is started
        // with action "small" and receives the pull url and id read from the intent.
        if (TAG != null && !"".equals(TAG)) {
            TAG = getIntent().getStringExtra("TAG");
            mrl = getIntent().getStringExtra("mrl");
            vid = getIntent().getStringExtra("vid");
            Intent playerService = new Intent(this, PlayerService.class);
            playerService.setAction("small");
            playerService.putExtra("pullUrl", mrl);
            playerService.putExtra("id", vid);
            startService(playerService);
        }
    }

    /**
     * Runs on every resume, so counts and the follow state are fetched again after returning from
     * the lists or the live room; the result arrives later through userInfo.
     */
    @Override
    public void resume() {
        //获取用户数据
        userPagePresenter.getUserInfo(userId);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View v) {
        if (v.equals(rl_fans_ranking)) {//粉丝排行
            Intent intent = new Intent(this, FansRankingActivity.class);
            // Concatenating with "" turns a missing id into the text "null" instead of passing
            // null.
            intent.putExtra("anchorUserId", "" + userId);
            startActivity(intent);
        }
        if (v.equals(rl_ta_video)) {//他的视频
            Intent video_list = new Intent(this, ReleaseVideoListActivity.class);
            video_list.putExtra("anchorUserId", "" + userId);
            video_list.putExtra("from", 0);
            startActivity(video_list);
        } else if (v.getId() == R.id.rl_fansinfo) {
            //粉丝信息
            Intent intent = new Intent(getContext(), AnchorAttentionActivity.class);
            intent.putExtra("type", AnchorAttentionActivity.FANSE);
            intent.putExtra("id", "" + userId);
            startActivity(intent);
        } else if (v.getId() == R.id.rl_guanzhuinfo) {
            //关注信息
            Intent intent = new Intent(getContext(), AnchorAttentionActivity.class);
            intent.putExtra("type", AnchorAttentionActivity.GUANZHU);
            intent.putExtra("id", "" + userId);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_like) {
            //关注
            if (getResources().getString(R.string.cancelattention).equals(tv_like.getText())) {
                userPagePresenter.isnofollowSomeone(userId);
            } else {
                // followSomeone(String) toasts once the server has answered
                userPagePresenter.followSomeone(userId);
            }
        } else if (v.getId() == R.id.relatv_tomyhome) {
            //回到我的主页,跳转到直播间页面
            Intent intent = new Intent(this, AudiencePageActivity.class);
            // Hands back the small-window values read in doBusiness; without a TAG extra all three
            // are null.
            intent.putExtra("mrl", mrl);
            intent.putExtra("vid", vid);
            intent.putExtra("TAG", TAG);
            startActivity(intent);

        } else if (v.getId() == R.id.rl_back) {
            //返回上一页
            finish();

        } else if (v.getId() == R.id.tv_send_message) {//发消息
            ToastUtils.showShort("敬请期待");
        }
    }

    /**
     * 获取用户信息
     *
     * @param userPageBean
     */
    @Override
    public void userInfo(final UserPageBean userPageBean) {
        if (userPageBean != null) {
            //获取头像
            if (!TextUtils.isEmpty(userPageBean.getData().getHeadPicUrl())) {
                GlideUtil.display(this, userPageBean.getData().getHeadPicUrl()).into(civ_photo);
            }
            //获取昵称
            tv_anchor_name.setText(userPageBean.getData().getNickname());
            //获取关注数
            tv_attention.setText("" + userPageBean.getData().getFollowCount());
            //获取粉丝数
            tv_fans_num.setText("" + userPageBean.getData().getFanCount());

            //接受送出的钱和送出的钱
            tv_receive_money.setText("0");
            tv_send_money.setText("0");

            tv_video_num.setText(userPageBean.getData().getVideoLiveCount());

            // An isFollow of 0 means not following, so the follow text is shown in red2; any other
            // value shows the cancel-follow text in search_board, which onClick reads as already
            // following. Both branches attach the click listener, which is what makes the button
            // active.
            if (userPageBean.getData().getIsFollow() == 0) {
                tv_like.setOnClickListener(this);
                tv_like.setText(R.string.attentioning);
                tv_like.setTextColor(getResources().getColor(R.color.red2));
            } else {
                tv_like.setOnClickListener(this);
                tv_like.setText(getResources().getString(R.string.cancelattention));
                tv_like.setTextColor(getResources().getColor(R.color.search_board));
            }

            //正在直播时显示直播入口
            // A reload after the live has ended hides the entry again.
            ll_videolive_status.setVisibility(View.GONE);
            ll_videolive_status.setClickable(false);
            // The entry appears only for a live record whose status is 0. Its listener reads the
            // record from the captured bean on tap and opens VideoPlayerActivity with its id,
            // anchor, chatroom and stream urls.
            if (userPageBean.getData().getVideoLiveVO() != null) {
                if (userPageBean.getData().getVideoLiveVO().getStatus() == 0) {
                    ll_videolive_status.setVisibility(View.VISIBLE);
                    ll_videolive_status.setClickable(true);
                    ll_videolive_status.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UserPageBean.DataBean.VideoLiveVO bean = userPageBean.getData().getVideoLiveVO();
                            Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
                            intent.putExtra("id", "" + bean.getId());
                            intent.putExtra("anchorUserId", "" + bean.getAnchorUserId());
                            intent.putExtra("chatroomId", "" + bean.getChatroomId());
                            intent.putExtra("pushUr l", bean.getPushUrl());
                            intent.putExtra("pullUrl", bean.getPullUrl());
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    /**
     * 关注
     * 1 关注
     *
     * @param isfollow
     */
    @Override
    public void followSomeone(String isfollow) {
        // Only "1" shows the cancel-follow label and a success toast. The presenter sends "1"
        // after a successful follow and "0" after a successful unfollow, and "0" restores the
        // follow label without a toast.
        if ("1".equals(isfollow)) {
            tv_like.setText(getResources().getString(R.string.cancelattention));
            tv_like.setTextColor(getResources().getColor(R.color.search_board));
            ToastUtils.showShort(getResources().getString(R.string.succeed));
        } else {
            tv_like.setText(R.string.attentioning);
            tv_like.setTextColor(getResources().getColor(R.color.red2));
        }
    }

    @Override
    public void setAnchorTag() {

    }

    @Override
    public void toLogin() {
    }
}
