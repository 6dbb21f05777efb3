/*
 * Hosts a two-page pager for the live video list and handles its back and camera buttons. initView
 * builds the two fragments and their titles and gives both to a ReMenFragmentAdapter. onClick
 * closes the screen on back; on camera it checks whether PlayerService is running. If it is, a
 * dialog offers to stop it; if not, a stored non-empty token leads to CoverActivity, and otherwise
 * the login route opens with a this_finish extra. isServiceRunning is a static helper that scans
 * the running services by class name.
 */
package com.garlavio.p2p.live;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.campusapp.router.annotation.RouterMap;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.live.anchor.cover.CoverActivity;
import com.garlavio.p2p.live.attention.AttentionFragment;
import com.garlavio.p2p.live.audience.live.PlayerService;
import com.garlavio.p2p.live.reMen.ReMenFragment;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.views.ProgressDialog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

@RouterMap("activity://liveList")
public class LiveListActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void initPresenter() {

    }

    @Override
    public int bindLayout() {
        return R.layout.live_activity_video;
    }

    RelativeLayout rl_big_back;
    TextView tv_name;
    private String[] titles;
    /**
     * Filled in initView in the same order as titles, so the page list and the title array line up
     * by index.
     */
    private List<Fragment> fragments = new ArrayList<>();
    ViewPager viewPager;
    private ImageView iv_camera;
    @Override
    public void initView(View view) {
        // resources are only available once the activity has a context
        titles = new String[]{getString(R.string.text22), getString(R.string.text6)};
        tv_name = view.findViewById(R.id.tv_name);
        viewPager = view.findViewById(R.id.viewPager);
        rl_big_back = view.findViewById(R.id.rl_big_back);
        iv_camera = view.findViewById(R.id.iv_camera);
        tv_name.setText(getString(R.string.video));
        rl_big_back.setOnClickListener(this);
        iv_camera.setOnClickListener(this);
        // ReMenFragment goes first and AttentionFragment second, matching the order of the titles
        // array.
        ReMenFragment reMenFragment = new ReMenFragment();
        AttentionFragment attentionFragment = new AttentionFragment();
        fragments.add(reMenFragment);
        fragments.add(attentionFragment);
        viewPager.setAdapter(new ReMenFragmentAdapter(getSupportFragmentManager(), fragments, titles));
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

    @Override
    public void onClick(View v) {
        if (v.equals(rl_big_back)) {
            finish();
        }
        // When PlayerService is already running, the user is asked to confirm stopping it rather
        // than being sent forward.
        if (v.equals(iv_camera)) {
            boolean isServiceRunning = isServiceRunning(getContext(), PlayerService.class.getName());
            if (isServiceRunning) {
                CustomDialog dialog = new CustomDialog(getContext(), getContext().getString(R.string.exit_thislive_opean_new_live));
                dialog.SetCustomDialogCallBack(new CustomDialog.CustomDialogCallBack() {
                    @Override
                    public void Confirm() {
                        // Confirm only stops the service with an intent carrying the "small"
                        // action; it does not go on to CoverActivity afterwards.
                        Intent intent = new Intent(getContext(), PlayerService.class);
                        intent.setAction("small");
                        getContext().stopService(intent);
                    }
                });
                dialog.show();
            } else {
                // Both token reads default to null, so a missing or empty token sends the user to
                // login instead of CoverActivity.
                if (OdyApplication.getValueByKey("token", null) != null && !"".equals(OdyApplication.getValueByKey("token", null))) {
                    mBaseOperation.forward(CoverActivity.class);
                } else {
                    Bundle bd = new Bundle();
                    bd.putString("this_finish","100");
                    JumpUtils.ToActivity("login", bd);
                }
            }
        }

    }

    //===============================判断服务是否启动=================================
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningServices(30) returns at most 30 services, so a matching service beyond that
        // limit reads as not running.
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(30);
        if (serviceList.size() <= 0) {
            return false;
        }
        // Compares each entry's full component class name with className, and the first match ends
        // the loop.
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

}
