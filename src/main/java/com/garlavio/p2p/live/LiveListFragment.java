/*
 * Hosts the live tab: a title bar, a camera button that starts a broadcast, and a ViewPager
 * holding the hot list and, when a token is stored, the followed list. loadFragments rebuilds the
 * page list on every resume and each time the fragment is shown again, so the tabs follow login
 * state. choosePosition is set while pages scroll and tells those hooks whether the follow tab was
 * showing, so a logged-out user there is sent to login. A network listener is registered in
 * initView and unregistered in onDestroyView.
 */
package com.garlavio.p2p.live;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseFragment;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.live.anchor.cover.CoverActivity;
import com.garlavio.p2p.live.attention.AttentionFragment;
import com.garlavio.p2p.live.reMen.ReMenFragment;
import com.garlavio.p2p.live.utils.UnderlineUtil;
import com.garlavio.p2p.receiver.NetWorkOpration;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.ServiceUtils;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveListFragment extends BaseFragment implements View.OnClickListener {
    private TextView message_tv_tab1;
    private TextView message_tv_tab2;
    private ImageView message_bottom_line;
    private LinearLayout ll_tab;
    TextView tv_name;
    ViewPager viewPager;
    RelativeLayout rl_big_back;
    UnderlineUtil underlineUtil;
    List<TextView> tvliList;
    /**
     * Pages handed to listAdapter; cleared and refilled through loadFragments whenever login state
     * may have changed.
     */
    private List<Fragment> fragments = new ArrayList<>();
    ReMenFragmentAdapter listAdapter;
    private ImageView iv_camera;
    private NetWorkOpration netWorkOpration;

    @Override
    public int bindLayout() {
        return R.layout.live_activity_video;
    }

    @Override
    public void initView(View view) {
        // The listener does nothing with the state; the registration is undone in onDestroyView.
        netWorkOpration = new NetWorkOpration(getContext());//获取联网方式
        netWorkOpration.dealWithNetState(new NetWorkOpration.getNetInfoListener() {
            @Override
            public void getNetInfo(int netWorkState) {

            }
        });//注册网络监听
        message_tv_tab1 = view.findViewById(R.id.txt_remen);
        message_tv_tab2 = view.findViewById(R.id.txt_guanzu);
        message_bottom_line = view.findViewById(R.id.message_bottom_line);
        ll_tab = view.findViewById(R.id.ll_tab);
        tv_name = view.findViewById(R.id.tv_name);
        viewPager = view.findViewById(R.id.viewPager);
        rl_big_back = view.findViewById(R.id.rl_big_back);
        iv_camera = view.findViewById(R.id.iv_camera);
        tv_name.setText("直播");
        rl_big_back.setOnClickListener(this);
        iv_camera.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {// 页面状态改变的回调
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {// 当页面在滑动的时候的回调
                // Records the index of the page on the left of the scroll, which is the shown page
                // once scrolling settles; onResume and onHiddenChanged read it.
                choosePosition = position;

            }

            @Override
            public void onPageSelected(int position) {// 当页面被选中的时候回调


            }
        });
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void doBusiness(Context mContext) { //初始化标签和页面适配器
        tvliList = new ArrayList<>();
        tvliList.add(message_tv_tab1);
        tvliList.add(message_tv_tab2);
        // The two tab views are added in order, matching the indexes 0 and 1 given to the click
        // listeners below.
        underlineUtil = new UnderlineUtil(viewPager, getActivity(), message_bottom_line, tvliList);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(underlineUtil.new MyOnPageChangeListener());

        message_tv_tab1.setOnClickListener(underlineUtil.new MyOnClickListener(0));
        message_tv_tab2.setOnClickListener(underlineUtil.new MyOnClickListener(1));
        // Pages are loaded before the adapter is built, so the adapter starts with the list for
        // the current login state.
        loadFragments();
        listAdapter = new ReMenFragmentAdapter(getChildFragmentManager(), fragments, null);
        viewPager.setAdapter(listAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(rl_big_back)) {
            getActivity().finish();
        }
        if (v.equals(iv_camera)) {
            // Matched by service class name; while that player service runs, a second broadcast is
            // refused with a toast.
            boolean isStartService = ServiceUtils.isServiceRunning(getContext(), "com.garlavio.p2p.live.audience.live.PlayerService");
            if (isStartService) {
                ToastUtils.showShort("请退出直播后再开启直播");
            } else {
                // A null or empty token counts as logged out, so login opens with "this_finish"
                // set to "100" instead of the cover screen.
                if (OdyApplication.getValueByKey("token", null) == null || "".equals(OdyApplication.getValueByKey("token", null))) {
                    Bundle bd = new Bundle();
                    bd.putString("this_finish", "100");
                    JumpUtils.ToActivity("login", bd);
                } else {
                    getOperation().forward(CoverActivity.class); //开启直播
                }
            }

        }
    }

    /**
     * Last page index seen in onPageScrolled; 1 is the follow tab when logged in.
     */
    private int choosePosition;//选择的viewPager

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Cleared first because loadFragments only appends; without this the pages would
            // double on each show.
            fragments.clear();
            // A logged-out user last on the follow tab is sent to login; the pages are still
            // rebuilt, with the hot list only.
            if (choosePosition == 1 && StringUtils.isEmpty(OdyApplication.getValueByKey("token", null))) {
                Bundle bd = new Bundle();
                bd.putString("this_finish", "100");
                JumpUtils.ToActivity("login", bd);
            }
            loadFragments();
            // The adapter is given the same list object after it is refilled; the second argument
            // is null, as at creation.
            listAdapter.setData(fragments, null);
        }
    }

    //根据登录状态决定加载哪些fragment
    void loadFragments() {
        // 重新刷新加载Fragment
        ReMenFragment reMenFragment = new ReMenFragment();
        AttentionFragment attentionFragment = new AttentionFragment();
        // Logged out: only the hot page, and the tab row is hidden since there is nothing to
        // switch to. Logged in: hot then follow, matching tab indexes 0 and 1.
        if (StringUtils.isEmpty(OdyApplication.getValueByKey("token", null))) {
            fragments.add(reMenFragment);
            ll_tab.setVisibility(View.GONE);
        } else {
            fragments.add(reMenFragment);
            fragments.add(attentionFragment);
            ll_tab.setVisibility(View.VISIBLE);

        }


    }

    //视图销毁时注销网络监听
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration made in initView.
        netWorkOpration.unregisterNetWork();
    }

    @Override
    public void onResume() {
        super.onResume();
        //由于token变化重新加载集合列表
        fragments.clear();
        // Same rebuild as onHiddenChanged; listAdapter must already have been created in
        // doBusiness.
        if (choosePosition == 1 && StringUtils.isEmpty(OdyApplication.getValueByKey("token", null))) {
            Bundle bd = new Bundle();
            bd.putString("this_finish", "100");
            JumpUtils.ToActivity("login", bd);
        }
        loadFragments();
        listAdapter.setData(fragments, null);
    }
}
