/*
 * Shows the fan ranking for the anchor whose id arrives in the launching intent. initPresenter
 * fires two async requests, one for the ranking list and one for the user's own point total, and
 * creates the row kept at index 0; doBusiness first shows that row alone. Each callback rebuilds
 * mData as the index-0 row followed by the ranking entries held in mListData, renumbers it with
 * makeupData and installs a fresh adapter. The callbacks may return in either order, and whichever
 * arrives last shows both parts because they share mZeroBean and mListData.
 */
package com.garlavio.p2p.live.audience.userPage.fans;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝排行榜
 */
public class FansRankingActivity extends BaseActivity implements FansRankingView, View.OnClickListener {

    RelativeLayout rl_big_back;
    private TextView tv_name;
    private RecyclerView rv_fans_ranking;
    private String userId;
    private FansRankingPresenter fansRankingPresenter;
    private List<FansRankingBean.DataBean> mData = new ArrayList<>();
    private List<FansRankingBean.DataBean> mListData=new ArrayList<>();
    private FansRankingMultiItemAdapter mAdapter;
    private  FansRankingBean.DataBean mZeroBean;

    @Override
    public void initPresenter() {
        // Falls back to an empty string when the extra is absent, and the same id feeds both
        // requests below.
        userId = getIntent().getExtras().getString("anchorUserId", "");
        fansRankingPresenter = new FansRankingPresenterImpl(this);
        fansRankingPresenter.getFansRankingData(userId);
        fansRankingPresenter.getUserSumPoint(userId);//获取自己的信息
        //排行榜第0条记录信息
        mZeroBean = new FansRankingBean.DataBean();
        // An empty nickname and head URL make this row render with no name and the default avatar
        // until sumUserPoint overwrites them.
        mZeroBean.nickname = "";
        mZeroBean.position = 0;
        mZeroBean.headPicUrl = "";
        mZeroBean.anchorUserId = 0;
        mZeroBean.companyId = 200;
    }

    @Override
    public int bindLayout() {
        return R.layout.live_activity_fans_ranking;
    }

    @Override
    public void initView(View view) {

        tv_name = view.findViewById(R.id.tv_name);
        tv_name.setText(getString(R.string.text10));
        rv_fans_ranking = view.findViewById(R.id.rv_fans_ranking);
        rl_big_back = view.findViewById(R.id.rl_big_back);
        rl_big_back.setOnClickListener(this);

    }

    @Override
    public void initListener() {


    }

    @Override
    public void doBusiness(Context mContext) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_fans_ranking.setLayoutManager(layoutManager);
        // Before any response arrives, the list holds only the index-0 row, so the screen starts
        // with one ITEM1 row.
        mData.add(0,mZeroBean);
        // Built with null data and filled through setNewData, so its getmData returns null.
        mAdapter = new FansRankingMultiItemAdapter(null, this);
        mAdapter.setNewData(makeupData(mData));
        rv_fans_ranking.setAdapter(mAdapter);

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void setFansRankingData(FansRankingBean fansRankingBean) {
        // Empty or missing data leaves the current list on screen; the presenter already filters
        // the same cases.
        if (fansRankingBean != null && fansRankingBean.data != null && fansRankingBean.data.size() > 0) {
            mData.clear();
            mData.addAll(fansRankingBean.data);
            // Re-adding after the clear keeps the user's own row at index 0, shifting the first
            // fan to index 1.
            mData.add(0, mZeroBean);
            // Holds the response list itself, so a later sumUserPoint can rebuild the rows without
            // re-requesting the ranking.
            mListData=fansRankingBean.data;
            // A new adapter per response, rather than a refresh, makes the RecyclerView rebind
            // every row from scratch.
            mAdapter = new FansRankingMultiItemAdapter(mData, this);
            mAdapter.setNewData(makeupData(mData));
            rv_fans_ranking.setAdapter(mAdapter);

        }

    }

    @Override
    public void sumUserPoint(SumUserPointBean bean) {
        // A response with no data leaves the screen unchanged.
        if(bean.getData()!=null)
        {
            SumUserPointBean.Data data = bean.getData();
            mZeroBean.sex = data.getSex();
            mZeroBean.nickname = data.getNickname();
            mZeroBean.point = data.getPoint();
            // Item type 0 is ITEM1's ordinal, which makeupData assigns again for index 0.
            mZeroBean.position = 0;
            mZeroBean.headPicUrl = data.getHeadPicUrl();
            mZeroBean.setItemType(0);
            mData.clear();
            // If the ranking has not returned yet, mListData is still empty and only the user's
            // row is shown.
            mData.addAll(mListData);
            mData.add(0, mZeroBean);
            mAdapter = new FansRankingMultiItemAdapter(mData, this);
            mAdapter.setNewData(makeupData(mData));
            rv_fans_ranking.setAdapter(mAdapter);
        }
    }


    //给排行榜每个子布局赋值分组
    private List<FansRankingBean.DataBean> makeupData(List<FansRankingBean.DataBean> data) {

        // Renumbers in place and returns the same list. For six entries, index 0 gets ITEM1,
        // indexes 1–3 get ITEM2 with medal backgrounds, and indexes 4–5 get ITEM3, where the rank
        // shown equals the index.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).position = i;
            if (i == 0) {
                data.get(i).setItemType(FansRankingMultiItemAdapter.ITEM_TYPE.ITEM1.ordinal());
            } else if (i > 0 && i < 4) {
                data.get(i).setItemType(FansRankingMultiItemAdapter.ITEM_TYPE.ITEM2.ordinal());
            } else {
                data.get(i).setItemType(FansRankingMultiItemAdapter.ITEM_TYPE.ITEM3.ordinal());
            }
        }
        return data;
    }

    @Override
    public void onClick(View v) {
        // The back area is the only click source registered.
        if (v.getId() == R.id.rl_big_back) {
            finish();
        }

    }
}
