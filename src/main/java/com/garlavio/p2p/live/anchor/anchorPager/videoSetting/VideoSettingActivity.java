/*
 * Settings screen for an anchor. On open it reads the anchor user id from the launching intent.
 * Its personal-data row starts the profile-editing screen with that same id, and the back icon
 * closes it.
 */
package com.garlavio.p2p.live.anchor.anchorPager.videoSetting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.anchor.anchorPager.videoSetting.modificationdata.ModificationDataActivity;

public class VideoSettingActivity extends BaseActivity implements View.OnClickListener{
    private ImageView iv_back;
    //个人数据
    RelativeLayout relatv_motif_personal_data;

    //要查看的用户id
    private int userId;


    @Override
    public void initPresenter() {

    }

    @Override
    public int bindLayout() {
        return R.layout.live_activity_video_setting;
    }

    @Override
    public void initView(View view) {
        relatv_motif_personal_data = view.findViewById(R.id.relatv_motif_personal_data);
        iv_back = view.findViewById(R.id.iv_back);
    }

    @Override
    public void initListener() {
        // Uses the views bound in initView, so it must run after initView or these calls throw
        // NullPointerException.
        relatv_motif_personal_data.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        userId =getIntent().getIntExtra("anchorUserId",0);
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.relatv_motif_personal_data){//个人数据
            Intent info=new Intent(this, ModificationDataActivity.class);
            // Uses the same extra key that doBusiness reads, so the editing screen looks up the
            // same user.
            info.putExtra("anchorUserId",userId);
            startActivity(info);
        }else if(v.getId()==R.id.iv_back){
            finish();
        }
    }
}
