/*
 * Shows a vertical list of fans ranking rows fed by FansRankingSecPresenterImpl. initPresenter
 * builds the presenter with this fragment as its view and fires the request at once. When the
 * reply comes, the presenter calls setFansRanking, which hands the rows to the adapter set up in
 * initView. The adapter must exist before that callback runs, since setFansRanking uses it without
 * a check.
 */
package com.garlavio.p2p.live.audience.live.fans2;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlavio.p2p.base.BaseFragment;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.audience.userPage.fans.FansRankingAdapter;
import com.garlavio.p2p.live.audience.userPage.fans.FansRankingBean;
import com.garlavio.p2p.views.recyclerviewlayoutmanager.FullyLinearLayoutManager;

import java.util.List;

/**
 * Ranking page that starts a fans ranking request as soon as the presenter is created and shows
 * the rows it gets.
 */
public class FansRankingFragment extends BaseFragment implements FansRankingSecView {
    private FansRankingSecPresenter fansRankingSecPresenter;

    @Override
    public void initPresenter() {
        fansRankingSecPresenter=new FansRankingSecPresenterImpl(this);
        fansRankingSecPresenter.getFansRankingData();
    }

    @Override
    public int bindLayout() {
        return R.layout.live_fragment_fans_ranking;
    }


    public interface PageChangeListener{
        void changePage();
    }

    @Override
    public void onAttach(Activity activity) {
        // Only forwards to the base class; attaching adds no work here.
        super.onAttach(activity);
    }

    private RecyclerView rv_fans_ranking;
    private FansRankingAdapter frAdapter;
    @Override
    public void initView(View view) {
        // Rows are laid out top to bottom, and setHasFixedSize tells RecyclerView that data
        // changes do not alter the list view's own size.
        rv_fans_ranking= view.findViewById(R.id.rv_fans_ranking);
        rv_fans_ranking.setHasFixedSize(true);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        rv_fans_ranking.setLayoutManager(manager);
        frAdapter=new FansRankingAdapter(getContext());
        rv_fans_ranking.setAdapter(frAdapter);
    }

    @Override
    public void setFansRanking(List<FansRankingBean.DataBean> data) {
        frAdapter.setDatas(data);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private PageChangeListener pageChangeListener;
    public void setPageChangeListener(PageChangeListener pageChangeListener){
            this.pageChangeListener=pageChangeListener;

    }
}
