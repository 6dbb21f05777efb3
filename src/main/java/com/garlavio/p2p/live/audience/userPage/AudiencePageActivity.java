/*
 * Shows a user profile page with avatar, name, follow and fan counts, live-video count and, when a
 * live is running, an entry that opens it full screen. The profile is fetched without any id
 * parameter. Each resume asks the presenter for fresh data, which comes back through userInfo, or
 * through toLogin for reply code 99. Every navigation click passes on the userId stored from that
 * reply, so clicks made before the first reply send 0. When the page is opened with a TAG extra of
 * "show", it also starts PlayerService with the small action and the given stream.
 */
package com.garlavio.p2p.live.audience.userPage;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.live.Concernedpeople.AnchorAttentionActivity;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.anchor.anchorPager.videoSetting.VideoSettingActivity;
import com.garlavio.p2p.live.anchor.live.AnchorVideoPlayActivity;
import com.garlavio.p2p.live.audience.live.PlayerService;
import com.garlavio.p2p.live.audience.userPage.fans.FansRankingActivity;
import com.garlavio.p2p.live.audience.userPage.taReleaseVideo.ReleaseVideoListActivity;
import com.garlavio.p2p.live.utils.CircleImageView;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.JumpUtils;

public class AudiencePageActivity extends BaseActivity implements AudiencePageView,View.OnClickListener {
        private RelativeLayout rl_fans_ranking;//粉丝榜
        private RelativeLayout rl_ta_video;//他发布的视频
        private RelativeLayout relatv_tomyhome;
        private TextView tv_tomyhomepager,tv_video_num;
        private ImageView img_video_setting;
        private LinearLayout ll_bottom;
        private LinearLayout ll_fans_follow ;
        private TextView tv_receive_money;
        private TextView tv_fans_num;
        private TextView tv_attention;
        private TextView tv_send_money;

        private CircleImageView civ_photo;
        private TextView tv_anchor_name;
        private TextView tv_release_directseeding;
        private TextView tv_send_message;
        private RelativeLayout rl_back;
        private AudiencePagePresenter userPagePresenter;
        private RelativeLayout rl_fansinfo;
        private RelativeLayout rl_guanzhuinfo;
        private LinearLayout ll_videolive_status;
        /**
         * Filled from each profile reply and 0 until the first one arrives. Most screens receive
         * it as text, but the settings screen receives it as an int.
         */
        private int userId ;

        //传递过来的参数判断是否返回观看界面
        String TAG;
        /**
         * The stream URL and video id come from the starting intent. They are only read when TAG
         * is "show", and are then passed to PlayerService as pullUrl and id.
         */
        String mrl;
        String vid;


        @Override
        public void initPresenter() {
                userPagePresenter = new AudiencePagePresenterImpl(this);
        }

        @Override
        public int bindLayout() {
                return R.layout.live_activity_user_page;
        }

        @Override
        public void initView(View view) {
                ll_fans_follow = view.findViewById(R.id.ll_fans_follow);
                rl_fans_ranking = view.findViewById(R.id.rl_fans_ranking);
                rl_ta_video = view.findViewById(R.id.rl_ta_video);
                relatv_tomyhome = view.findViewById(R.id.relatv_tomyhome);
                ll_bottom = findViewById(R.id.ll_bottom);
                tv_tomyhomepager = findViewById(R.id.tv_tomyhomepager);
                img_video_setting = findViewById(R.id.img_video_setting);
                tv_receive_money = findViewById(R.id.tv_receive_money);
                tv_fans_num = findViewById(R.id.tv_fans_num);
                tv_attention = findViewById(R.id.tv_attention);
                tv_send_money = findViewById(R.id.tv_send_money);
                civ_photo = findViewById(R.id.civ_photo);
                tv_anchor_name = findViewById(R.id.tv_anchor_name);
                tv_release_directseeding = findViewById(R.id.tv_release_directseeding);
                rl_back = findViewById(R.id.rl_back);

                // The home-page link and bottom bar are hidden and the video-settings icon and
                // label are shown, with the release entry relabelled.
                tv_release_directseeding.setText("我发布的直播");
                tv_tomyhomepager.setVisibility(View.GONE);
                img_video_setting.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_video_setting).setVisibility(View.VISIBLE);
                ll_bottom.setVisibility(View.GONE);
                // An alpha of 20 out of 255 leaves the background of the fans and follow strip
                // nearly transparent.
                ll_fans_follow.getBackground().setAlpha(20);
                tv_send_message = findViewById(R.id.tv_send_message);
                tv_video_num = view.findViewById(R.id.tv_video_num);
                ll_videolive_status = view.findViewById(R.id.ll_videolive_status);
                rl_fans_ranking.setOnClickListener(this);
                rl_ta_video.setOnClickListener(this);
                relatv_tomyhome.setOnClickListener(this);
                rl_fansinfo = findViewById(R.id.rl_fansinfo);
                rl_guanzhuinfo = findViewById(R.id.rl_guanzhuinfo);
                rl_fansinfo.setOnClickListener(this);
                rl_guanzhuinfo.setOnClickListener(this);

                rl_back.setOnClickListener(this);

                // Starts hidden so that no live entry shows while the first profile request is in
                // flight; userInfo decides later whether to reveal it.
                ll_videolive_status.setClickable(false);
                ll_videolive_status.setVisibility(View.GONE);
        }

        @Override
        public void initListener() {

        }

        @Override
        public void doBusiness(Context mContext) {

                //获取之前的页面传递的标识，来判断是否继续播放
                TAG =getIntent().getStringExtra("TAG");
                // The null check comes first, so an intent without a TAG extra simply skips the
                // player start.
                if (TAG !=null && TAG.equals("show")){
                        //进行播放
                        mrl = getIntent().getStringExtra("mrl");
                        vid = getIntent().getStringExtra("vid");

                        // 跳到小窗口播放 传递拉流url
                        Intent intent = new Intent(this, PlayerService.class);
                        intent.setAction("small");
                        // The service receives the stream URL under pullUrl and the video id under
                        // id; either is null when that extra was absent.
                        intent.putExtra("pullUrl",mrl);
                        intent.putExtra("id",vid);
                        startService(intent);

                }

        }

        @Override
        public void resume() {
                // Runs on every resume, so returning from another screen reloads the counts and
                // the live entry's state.
                userPagePresenter.getUserInfo();
        }

        @Override
        public void destroy() {

        }

        @Override
        public void onClick(View v) {

                // The first two checks are independent ifs, followed by a separate if/else chain
                // on the remaining views, so one click is tested against both parts. Only one
                // branch matches any given view.
                if (v.equals(rl_fans_ranking)) {
                        Intent intent = new Intent(this, FansRankingActivity.class);
                        // userId + "" sends the id as a string, so before the profile has loaded
                        // the receiving screen gets "0".
                        intent.putExtra("anchorUserId",userId+"");
                        startActivity(intent);
                }
                if (v.equals(rl_ta_video)) {
                        Intent video_list = new Intent(this,ReleaseVideoListActivity.class);
                        video_list.putExtra("anchorUserId",userId+"");
                        video_list.putExtra("from", 1);
                        startActivity(video_list);
                }
                if (v.equals(relatv_tomyhome)) {//直播间设置
                        Intent setting = new Intent(this, VideoSettingActivity.class);
                        // Here the id goes as an int extra, unlike the string extras sent to the
                        // other screens.
                        setting.putExtra("anchorUserId", userId);
                        startActivity(setting);
                }else if (v.getId() == R.id.rl_fansinfo){
                        //粉丝信息
                        Intent intent = new Intent(getContext(),AnchorAttentionActivity.class);
                        // Both attention screens share one activity and are told apart by the type
                        // extra, with the user id sent as a string under id.
                        intent.putExtra("type",AnchorAttentionActivity.FANSE_USER);
                        intent.putExtra("id",userId+"");
                        startActivity(intent);
                }else if (v.getId() == R.id.rl_guanzhuinfo){
                        //关注信息
                        Intent intent = new Intent(getContext(),AnchorAttentionActivity.class);
                        intent.putExtra("type",AnchorAttentionActivity.GUANZHU_USER);
                        intent.putExtra("id",userId+"");
                        startActivity(intent);
                }else if (v.getId() == R.id.rl_back){
                        finish();
                }
        }


        @Override
        public void setAnchorTag() {
        }

        @Override
        public void userInfo(final UserPageBean userPageBean) {
                // A null bean leaves every field as it was.
                if (userPageBean != null){
                        // Saved for the click handlers, which read it at click time rather than
                        // when this reply arrives.
                        userId = userPageBean.getData().userId;
                        if (!TextUtils.isEmpty(userPageBean.getData().getHeadPicUrl())){
                                GlideUtil.display(this,userPageBean.getData().getHeadPicUrl()).into(civ_photo);
                        }
                        tv_anchor_name.setText(userPageBean.getData().getNickname());
                        tv_attention.setText(userPageBean.getData().getFollowCount()+"");
                        tv_fans_num.setText(userPageBean.getData().getFanCount()+"");
                        // The received and sent amounts are always shown as 0, whatever the reply
                        // holds.
                        tv_receive_money.setText("0");
                        tv_send_money.setText("0");
                        tv_video_num.setText(userPageBean.getData().getVideoLiveCount());
                        // Status 0 is the only value that shows the live entry; a later reload
                        // without it hides the entry again.
                        ll_videolive_status.setVisibility(View.GONE);
                        ll_videolive_status.setClickable(false);
                        // Without a live object the entry stays hidden and unclickable, from the
                        // reset just above.
                        if (userPageBean.getData().getVideoLiveVO() != null){
                                if (userPageBean.getData().getVideoLiveVO().getStatus() == 0){
                                        ll_videolive_status.setClickable(true);
                                        ll_videolive_status.setVisibility(View.VISIBLE);
                                        // The new listener replaces any listener set by an earlier
                                        // reply and captures this reply's bean, so a click uses
                                        // the live details from the latest load that had a running
                                        // live.
                                        ll_videolive_status.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                        UserPageBean.DataBean.VideoLiveVO videoLiveVO = userPageBean.getData().getVideoLiveVO();
                                                        // 跳到大窗口播放 传递拉流url
                                                        Intent intent = new Intent(getContext(), AnchorVideoPlayActivity.class);
                                                        // Numeric ids are turned into strings for the
                                                        // extras, while the push and pull URLs go as they
                                                        // are.
                                                        intent.putExtra("id",videoLiveVO.getId()+"");
                                                        intent.putExtra("anchorUserId",videoLiveVO.getAnchorUserId()+"");
                                                        intent.putExtra("chatroomId",videoLiveVO.getChatroomId()+"");
                                                        intent.putExtra("pushUrl",videoLiveVO.getPushUrl());
                                                        intent.putExtra("pullUrl",videoLiveVO.getPullUrl());
                                                        startActivity(intent);
                                                }
                                        });
                                }
                        }
                }
        }

        @Override
        public void toLogin() {
                // Sends the user to the login screen through the route name "login".
                JumpUtils.ToActivity("login");
        }


}
