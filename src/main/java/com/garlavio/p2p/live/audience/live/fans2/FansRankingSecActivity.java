/*
 * Hosts two ranking pages in a ViewPager, the current live session's fans and the total ranking,
 * under a pair of tab labels with a sliding underline. Tapping a label selects its page; selecting
 * a page recolours the labels, and scrolling the pager moves the underline through a Handler
 * message. The underline's start offset and width are measured in onWindowFocusChanged, once the
 * views have real sizes, and are shared with the scroll callback through the lay_width, initLeft
 * and marginLeft fields. The back button closes the screen and the help icon opens TipsActivity.
 */
package com.garlavio.p2p.live.audience.live.fans2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.ReMenFragmentAdapter;
import com.garlavio.p2p.live.audience.live.fans2.thisVideolive.VideoliveFragment;
import com.garlavio.p2p.live.audience.live.fans2.tips.TipsActivity;
import com.garlavio.p2p.live.audience.live.fans2.totalRanking.TotalRankingFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *      粉丝等级详情
 */

public class FansRankingSecActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Tab titles line up by index with fragments: slot 0 is the session page and slot 1 the total
     * page.
     */
    private String[] titles=new String[2];
    private List<Fragment> fragments=new ArrayList<>();
    private RelativeLayout rl_big_back,rl_show_more;
    private TextView tv_name,tv_now,tv_total;
    private ImageView iv_right_icon,iv_under;
    private LinearLayout lay_now,lay_total,lay_under,lay_cover;
    private ViewPager viewPager;
    private int lay_width;


    @Override
    public void initPresenter() {

    }

    @Override
    public int bindLayout() {
        return R.layout.live_activity_fans_ranking_sec;
    }
    @Override
    public void initView(View view) {
        rl_big_back= view.findViewById(R.id.rl_big_back);
        tv_name= view.findViewById(R.id.tv_name);
        iv_right_icon= view.findViewById(R.id.iv_right_icon);
        viewPager= view.findViewById(R.id.viewPager);
        rl_show_more= view.findViewById(R.id.rl_show_more);
        lay_cover= view.findViewById(R.id.lay_cover_fansList);
        lay_now= view.findViewById(R.id.lay_fansList_now);
        lay_total= view.findViewById(R.id.lay_fansList_total);
        lay_under= view.findViewById(R.id.lay_fansList_under);
        tv_now= view.findViewById(R.id.tv_fansList_now);
        tv_total= view.findViewById(R.id.tv_fansList_total);
        iv_under= view.findViewById(R.id.iv_fansList_under);

        // Page 0 is shown first, so its label starts highlighted, matching what setTextColor does
        // for position 0.
        tv_now.setTextColor(getResources().getColor(R.color.red2));
        tv_name.setText(getString(R.string.text10));
        iv_right_icon.setBackgroundResource(R.drawable.fanslist_icon_help);
        iv_right_icon.setVisibility(View.VISIBLE);

        rl_big_back.setOnClickListener(this);
        rl_show_more.setOnClickListener(this);
        lay_now.setOnClickListener(this);
        lay_total.setOnClickListener(this);
        VideoliveFragment fragment1=new VideoliveFragment();
        TotalRankingFragment fragment2=new TotalRankingFragment();
        fragments.add(fragment1);
        fragments.add(fragment2);
        titles[0]=getString(R.string.now);
        titles[1]=getString(R.string.total);
        viewPager.setAdapter(new ReMenFragmentAdapter(getSupportFragmentManager(),fragments,titles));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The offset grows with how far the pager has moved: with lay_width 300, position
                // 0 and positionOffset 0.5 it is 150, and once settled on page 1 it is 300.
                marginLeft= (int) (lay_width*positionOffset+ lay_width*position);
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onPageSelected(int position) {
                setTextColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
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
    /**
     * Both labels are reset to the plain colour before the chosen one is highlighted, so only one
     * label is red at a time; positions other than 0 and 1 leave both plain.
     */
    private void setTextColor(int position){
        tv_now.setTextColor(getResources().getColor(R.color.textColor3));
        tv_total.setTextColor(getResources().getColor(R.color.textColor3));
        switch (position) {
            case 0:
            {
                tv_now.setTextColor(getResources().getColor(R.color.red2));
            }
            break;
            case 1:
            {
                tv_total.setTextColor(getResources().getColor(R.color.red2));
            }
            break;
            default:
                break;
        }
    }
    @Override
    public void onClick(View v) {

        if(v.equals(rl_big_back)){
            finish();
        }
        if(v.equals(rl_show_more)){
            mBaseOperation.forward(TipsActivity.class);
        }
        // Changing the page here triggers onPageSelected and setTextColor, so the labels are not
        // recoloured in this handler.
        if(v.equals(lay_now)){
            viewPager.setCurrentItem(0);
        }else
        if(v.equals(lay_total)){
            viewPager.setCurrentItem(1);
        }
    }

    private int marginLeft=0,initLeft;

    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                {
                    // scrollTo with a negative x shifts the layout's content right, so the
                    // underline ends up initLeft plus marginLeft pixels from the left edge.
                    lay_under.scrollTo(-marginLeft-initLeft,0);
                }
                break;
            }
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            lay_width=lay_now.getWidth();
            // Centres the underline under the first label: a 300 px tab, a 100 px label and
            // lay_cover starting at 20 px give 100 + 20 = 120. Sizes are read here because views
            // report zero width before layout.
            initLeft=(lay_width-tv_now.getWidth())/2+lay_cover.getLeft();
            ViewGroup.LayoutParams layoutParams = iv_under.getLayoutParams();
            layoutParams.width=tv_now.getWidth();
            iv_under.setLayoutParams(layoutParams);
            mHandler.sendEmptyMessage(1);
        }
    }
}
