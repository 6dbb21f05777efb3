/*
 * Shows a full-screen profile card for one user. The constructor inflates the layout, keeps mrl
 * and vlid, and starts three independent network requests keyed by the user id. Their callbacks
 * fill in the avatar and name, the fan and follow counts, and the video count as each reply
 * arrives. The close area and view_clear both dismiss the window. The main-page text opens
 * AudiencePageActivity with mrl and vlid as extras.
 */
package com.garlavio.p2p.live.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.audience.live.FansNumBean;
import com.garlavio.p2p.live.audience.userPage.AudiencePageActivity;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.views.CircleImageView;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

public class UserPhotoPopupWindow extends PopupWindow implements View.OnClickListener{
	private Context context;
	private RelativeLayout rl_cha;
	private TextView tv_name;
	private ImageView iv_sex;
	private TextView tv_follow_num;
	private TextView tv_fans_num;
	private TextView tv_release_num;
	private CircleImageView civ_photo;
	private TextView tv_mainPage;
	private View view_clear;
	/**
	 * mrl and vlid are only read by MainPageListener, which forwards them as the mrl and vid
	 * extras. Either may be empty.
	 */
	private String mrl;
	private String vlid;
	
	public UserPhotoPopupWindow(Context context, String anchorUserId, String mrl,String vlid) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.live_view_popwindow_user_photo, null);
		rl_cha = view.findViewById(R.id.rl_cha);
		civ_photo = view.findViewById(R.id.civ_photo);
		tv_name = view.findViewById(R.id.tv_name);
		iv_sex = view.findViewById(R.id.iv_sex);
		tv_follow_num = view.findViewById(R.id.tv_follow_num);
		tv_fans_num = view.findViewById(R.id.tv_fans_num);
		tv_release_num = view.findViewById(R.id.tv_release_num);
		tv_mainPage = view.findViewById(R.id.tv_mainPage);
		view_clear = view.findViewById(R.id.view_clear);

		this.mrl = mrl;
		this.vlid = vlid;

		// Each request writes only its own views, so replies may arrive in any order. A request
		// that errors leaves its views as the layout defines them.
		getBasicInfo(anchorUserId);//基本信息
		getTwoNum(anchorUserId);//粉丝数和关注数
		getReleaseVideoNum(anchorUserId);//视频数

		setContentView(view);
		// MATCH_PARENT in both directions covers the screen, so the inflated layout decides what
		// is visible. The transparent drawable adds no tint of its own.
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.PopWinAnim);
		setOutsideTouchable(true);
		setFocusable(true);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		setBackgroundDrawable(dw);
		rl_cha.setOnClickListener(this);
		tv_mainPage.setOnClickListener(new MainPageListener());
		view_clear.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// rl_cha is matched by id and view_clear by reference. Both cases only dismiss the window.
		if(view.getId()==R.id.rl_cha){
			dismiss();
		}
		if(view.equals(view_clear)){
			dismiss();
		}
	}

	/**
	 * Posts userId to BASE_INFO. Only a non-null reply with code "0" and data changes the views.
	 */
	public void getBasicInfo(String userId) {
		Map<String, String> param = new HashMap<>();
		param.put("userId", userId);
		OkHttpManager.postAsyn(Constants.BASE_INFO, new OkHttpManager.ResultCallback<UserBasicInfoBean>() {
			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(UserBasicInfoBean response) {
				if (response != null && "0".equals(response.code) && response.data != null) {
					// An empty avatar URL skips Glide, so civ_photo keeps the image the layout
					// gives it.
					if(!StringUtils.isEmpty(response.data.headPicUrl)){
						GlideUtil.display(context,response.data.headPicUrl).into(civ_photo);
					}
					tv_name.setText(response.data.nickname);
				}
			}
		}, param);
	}

	public void getTwoNum(String anchorUserId) {
		Map<String, String> param = new HashMap<>();
		param.put("anchorUserId", anchorUserId);
		OkHttpManager.postAsyn(Constants.FANS_ATTENTION_NUM, new OkHttpManager.ResultCallback<FansNumBean>() {
			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(FansNumBean response) {
				if (response != null && "0".equals(response.code) && response.data != null) {
					// Appending "" turns the counts into strings. Passing an int to setText would
					// treat it as a string resource id.
					tv_fans_num.setText(response.data.fanCount+"");
					tv_follow_num.setText(response.data.followCount+"");
				}
			}
		}, param);
	}

	public void getReleaseVideoNum(String anchorUserId) {
		Map<String, String> param = new HashMap<>();
		param.put("anchorUserId", anchorUserId);
		// Uses GET, unlike the other two requests. It accepts any reply that has data, without
		// checking a code.
		OkHttpManager.getAsyn(Constants.RELEASE_NUM, param, new OkHttpManager.ResultCallback<ReleaseNumBean>() {
			@Override
			public void onError(Request request, Exception e) {

			}

			@Override
			public void onResponse(ReleaseNumBean response) {
				if (response != null && response.data != null) {
					tv_release_num.setText(response.data.total+"");
				}
			}
		});
	}
	
	//进入主页
	class MainPageListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// TAG is "show" only when both mrl and vlid are non-empty, and empty otherwise. The
			// mrl and vid extras are added in both cases.
			Intent intent = new Intent(context, AudiencePageActivity.class);
			//TAG：加标识确实是由于弹出的窗口激活的跳转。
			if(!StringUtils.isEmpty(mrl) && !StringUtils.isEmpty(vlid)){
				intent.putExtra("TAG","show");
				intent.putExtra("mrl", mrl);//非回看传过的mrl
				intent.putExtra("vid", vlid);//非回看传过的vid
			}else{
				intent.putExtra("TAG","");
				intent.putExtra("mrl", mrl);//非回看传过的mrl
				intent.putExtra("vid", vlid);//非回看传过的vid
			}
			context.startActivity(intent);

		}
	}

}
