/*
 * Shows a full-screen popup card for another user, filled in by four asynchronous server requests
 * that the constructor starts right after looking up the views. Each response callback writes
 * straight into the card's views. The basic-info callback also sets the isLoginUser and
 * mUserNickName fields that later clicks read. Tapping the main-page link opens one of two user
 * pages chosen by isLoginUser. Tapping follow posts a follow request; on success it swaps the
 * follow widgets and notifies an optional OtherUserBack listener. Failed requests are ignored, so
 * their views keep their inflated defaults.
 */
package com.garlavio.p2p.live.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.audience.live.AddFollowBean;
import com.garlavio.p2p.live.audience.live.FansNumBean;
import com.garlavio.p2p.live.audience.live.GetFollowStatusBean;
import com.garlavio.p2p.live.audience.userPage.AudiencePageActivity;
import com.garlavio.p2p.live.audience.userPage.UserPageActivity;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.p2p.views.CircleImageView;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 点击用户头像
 */
public class OtherUserPhotoPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private RelativeLayout rl_cha;
    private CircleImageView civ_photo;
    private TextView tv_name;
    private ImageView iv_sex;
    private TextView tv_follow_num;
    private TextView tv_fans_num;
    private TextView tv_release_num;
    private TextView tv_mainPage;

    private RelativeLayout rl_follow;
    private ImageView iv_follow_logo;
    private TextView tv_to_follow;
    private TextView tv_followed;
    private TextView tv_letter; // 私信

    private View v_divide_line,v_divide_line2;
    private RelativeLayout rl_jubao;

    private View view_clear;
    /**
     * Id of the user shown. It is sent with every request (as userId for basic info) and forwarded
     * to the user page.
     */
    private String anchorUserId;
    String TAG;
    /**
     * The popup itself never reads mrl, vid or TAG; MainPageListener forwards them as intent
     * extras.
     */
    String mrl;
    String vid;

    public OtherUserPhotoPopupWindow(final Context context, String anchorUserId, String mrl, String vid, String TAG) {
        super();
        this.context = context;
        this.anchorUserId = anchorUserId;
        // the user pages resume the small window on "show"
        this.TAG = StringUtils.isEmpty(TAG) ? TAG : "show";
        this.mrl = mrl;
        this.vid = vid;
        LayoutInflater inflater = LayoutInflater.from(context);

        // The layout is inflated with a null parent, so its root LayoutParams are not applied; the
        // popup's size comes from setWidth and setHeight below.
        View mainView = inflater.inflate(R.layout.live_view_popwindow_other_user_photo, null);

        rl_cha = mainView.findViewById(R.id.rl_cha);
        civ_photo = mainView.findViewById(R.id.civ_photo);

        tv_name = mainView.findViewById(R.id.tv_name);
        iv_sex = mainView.findViewById(R.id.iv_sex);
        tv_follow_num = mainView.findViewById(R.id.tv_follow_num);
        tv_fans_num = mainView.findViewById(R.id.tv_fans_num);
        tv_release_num = mainView.findViewById(R.id.tv_release_num);
        tv_mainPage = mainView.findViewById(R.id.tv_mainPage);

        // 关注
        rl_follow = mainView.findViewById(R.id.rl_follow);
        iv_follow_logo = mainView.findViewById(R.id.iv_follow_logo);
        tv_to_follow = mainView.findViewById(R.id.tv_to_follow);
        tv_followed = mainView.findViewById(R.id.tv_followed);
        tv_letter = mainView.findViewById(R.id.tv_letter);

        // All view fields must be assigned before the requests below start, because their
        // callbacks write into these fields.
        view_clear = mainView.findViewById(R.id.view_dismiss);

        // 请求用户基本信息
        getBasicInfo(anchorUserId);

        // 请求粉丝数、关注数
        getTwoNum(anchorUserId);

        // 查询发布的视频总数
        getReleaseVideoNum(anchorUserId);

        // 查询好友关注状态
        getFollowStatus(anchorUserId);

        // 设置弹出窗体的View
        this.setContentView(mainView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可点击
        this.setOutsideTouchable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopWinAnim);

        // Focus, together with the non-null background set below, lets the Back key dismiss the
        // popup.
        this.setFocusable(true);

        // 透明背景
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

        rl_cha.setOnClickListener(this);
        tv_mainPage.setOnClickListener( new MainPageListener());
        rl_follow.setOnClickListener(new FollowListener());
        tv_letter.setOnClickListener(this);
        view_clear.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // rl_cha is matched by id and the other views by identity. Each check is separate, so only
        // the tapped view acts.
        if (view.getId() == R.id.rl_cha) {
            dismiss();
        }
        if (view.equals(tv_letter)) {
            ToastUtils.showShort("敬请期待!");
        }

        if (view.equals(view_clear)) {
            dismiss();
        }

    }

    /**
     * Opens the shown user's page and closes the popup. Both branches send the same four extras
     * and differ only in the target. If isLoginUser is 0, UserPageActivity opens; if it is 1 or
     * any other value, AudiencePageActivity opens.
     */
    class MainPageListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // isLoginUser stays 0 until the basic-info response arrives, so a tap before that
            // always opens UserPageActivity.
            if(isLoginUser==0){
                Intent intent = new Intent(context, UserPageActivity.class);
                intent.putExtra("mrl", mrl);
                intent.putExtra("vid", vid);
                intent.putExtra("TAG", TAG);
                intent.putExtra("anchorUserId",anchorUserId);
                context.startActivity(intent);
                OtherUserPhotoPopupWindow.this.dismiss();

            }else {
                Intent intent = new Intent(context, AudiencePageActivity.class);
                intent.putExtra("mrl", mrl);
                intent.putExtra("vid", vid);
                intent.putExtra("TAG", TAG);
                intent.putExtra("anchorUserId",anchorUserId);
                context.startActivity(intent);
                OtherUserPhotoPopupWindow.this.dismiss();
            }

        }
    }
    /**
     * Set only by the basic-info response; MainPageListener branches on zero versus non-zero.
     */
    int isLoginUser;
    /**
     * Null until the basic-info response arrives; handed to OtherUserBack.followSuccess after a
     * successful follow.
     */
    String mUserNickName;
    /**
     * 获取基本信息
     */
    public void getBasicInfo(final String userId) {
        // Data is applied only when code is the string "0" and data is present. The avatar loads
        // only for a non-empty URL. On error, name, avatar and isLoginUser stay as they were.
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        OkHttpManager.postAsyn(Constants.BASE_INFO, new OkHttpManager.ResultCallback<UserBasicInfoBean>() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(UserBasicInfoBean response) {
                if (response != null) {
                    if ("0".equals(response.code)) {
                        if (null != response.data) {
                            if (!StringUtils.isEmpty(response.data.headPicUrl)) {
                                GlideUtil.display(context, response.data.headPicUrl).into(civ_photo);
                            }
                            mUserNickName=response.data.nickname;
                            tv_name.setText( response.data.nickname);
                            isLoginUser = response.data.isLoginUser;
                        }
                    }
                }
            }

        }, params);

    }

    /**
     * 获取粉丝数、关注数
     */
    public void getTwoNum(String anchorUserId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("anchorUserId", anchorUserId);
        OkHttpManager.postAsyn(Constants.FANS_ATTENTION_NUM, new OkHttpManager.ResultCallback<FansNumBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(FansNumBean response) {
                if (response != null) {
                    if ("0".equals(response.code)) {
                        if (null != response.data) {
                            // Concatenating with "" turns the int into text. Passing the int
                            // straight to setText would be read as a string resource id.
                            tv_fans_num.setText("" + response.data.fanCount);
                            tv_follow_num.setText("" + response.data.followCount);
                        }
                    }
                }
            }

        }, params);

    }

    /**
     * 查询发布的视频总数
     */
    public void getReleaseVideoNum(String anchorUserId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("anchorUserId", anchorUserId);
        // Unlike the other requests this one is a GET. Its callback checks no code, only that data
        // is present.
        OkHttpManager.getAsyn(Constants.RELEASE_NUM, params, new OkHttpManager.ResultCallback<ReleaseNumBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(ReleaseNumBean response) {
                if (response != null) {
                    if (null != response.data) {
                        tv_release_num.setText("" + response.data.total);
                    }
                }
            }

        });
    }

    /**
     * Stays null unless setBack is called, in which case a successful follow notifies no one.
     */
    private OtherUserBack back;

    /**
     * 关注好友
     *
     * @param anchorUserId
     */
    public void addFollow(String anchorUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("anchorUserId", anchorUserId);
        OkHttpManager.postAsyn(Constants.ADD_FOLLOW, new OkHttpManager.ResultCallback<AddFollowBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(AddFollowBean response) {
                // response.code is parsed as an integer, so both "0" and "00" count as success.
                if (response != null && Integer.valueOf(response.code) == 0) {
                    ToastUtils.showShort(context.getResources().getString(R.string.succeed));
                    changeFollowUI();
                    // Removing the listener stops later taps from sending repeat follow requests.
                    rl_follow.setOnClickListener(null);
                    if (back != null) {
                        // refresh runs before followSuccess. The nickname is null if the
                        // basic-info response has not arrived yet.
                        back.refresh();
                        back.followSuccess(mUserNickName);
                    }
                } else if (response != null) {
                    // A non-null failure shows the server's message; a null response or network
                    // error shows nothing.
                    ToastUtils.showShort(response.message);
                }
            }

        }, params);

    }


    public interface OtherUserBack {
        public void refresh();

        public void followSuccess(String toFollow);

    }

    /**
     * Shows the followed state. Unlike the isFollow == 1 branch of getFollowStatus, it leaves
     * rl_follow enabled, so addFollow removes the click listener instead.
     */
    public void changeFollowUI() {
        iv_follow_logo.setVisibility(View.GONE);
        tv_to_follow.setVisibility(View.GONE);
        tv_followed.setVisibility(View.VISIBLE);
    }

    public void setBack(OtherUserBack back) {
        this.back = back;
    }

    /**
     * Sets the follow widgets from data.isFollow without checking any response code. Values other
     * than 0 and 1 leave the layout as inflated.
     */
    public void getFollowStatus(String anchorUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("anchorUserId", anchorUserId);
        OkHttpManager.postAsyn(Constants.GET_FOLLOW_STATUS, new OkHttpManager.ResultCallback<GetFollowStatusBean>() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(GetFollowStatusBean response) {
                if (response != null && response.data != null) {
                    if (response.data.isFollow == 0) {   // 0表示未关注，1 表示已关注
                        iv_follow_logo.setVisibility(View.VISIBLE);
                        tv_to_follow.setVisibility(View.VISIBLE);
                        tv_followed.setVisibility(View.GONE);
                    } else if (response.data.isFollow == 1) {
                        iv_follow_logo.setVisibility(View.GONE);
                        tv_to_follow.setVisibility(View.GONE);
                        tv_followed.setVisibility(View.VISIBLE);
                        // A disabled rl_follow delivers no clicks, so FollowListener cannot
                        // re-follow a user who is already followed.
                        rl_follow.setEnabled(false);
                    }
                }
            }

        }, params);

    }

    class FollowListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Each tap sends a new request; nothing stops repeated taps while one is pending.
            addFollow(anchorUserId);
        }
    }
}
