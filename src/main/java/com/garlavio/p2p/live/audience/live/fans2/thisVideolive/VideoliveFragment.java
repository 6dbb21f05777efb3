/*
 * Shows the current live session's fans ranking with the anchor as a header row. initPresenter
 * sends two asynchronous requests: the ranking for the anchorUserId and vlId taken from the host
 * activity's intent, and the anchor's total points. Their callbacks, setRanking and setSumPoint,
 * may arrive in either order. Both rebuild mData as the single shared mAnchorData object followed
 * by the last ranking rows saved in FirstData, then hand it to the adapter, so the final list is
 * the same whichever reply comes last. The scroll listener reads mData's size to find the footer
 * row.
 */
package com.garlavio.p2p.live.audience.live.fans2.thisVideolive;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlavio.p2p.base.BaseFragment;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.audience.userPage.fans.SumUserPointBean;

import java.util.ArrayList;
import java.util.List;

/**
 *   本场直播粉丝榜
 */

public class VideoliveFragment extends BaseFragment implements VideoliveFragmentView {
    private LinearLayoutManager manager;
    private VideoliveFragmentPresenter videoliveFragmentPresenter;
    private VideoliveAdapter vAdapter;
    private List<VideoliveBean.Data> mData=new ArrayList<>();
    /**
     * Holds the last non-empty ranking reply so setSumPoint can rebuild the list without fetching
     * again; it stays empty until setRanking runs.
     */
    private List<VideoliveBean.Data> FirstData=new ArrayList<>();
    private RecyclerView rv_fans_ranking;
    private VideoliveBean.Data mAnchorData;

    @Override
    public void initPresenter() {
        videoliveFragmentPresenter=new VideoliveFragmentPresenterImpl(this);
        // The page size travels as the string "10"; both ids come from string extras on the
        // activity's intent.
        videoliveFragmentPresenter.getRanking(getActivity().getIntent().getStringExtra("anchorUserId"),getActivity().getIntent().getStringExtra("vlId"),"10");
        videoliveFragmentPresenter.getUserSumPoint(getActivity().getIntent().getStringExtra("anchorUserId"));

    }

    @Override
    public int bindLayout() {
        return R.layout.live_fragment_fans_ranking;
    }

    @Override
    public void initView(View view) {
        rv_fans_ranking= view.findViewById(R.id.rv_fans_ranking);
        rv_fans_ranking.setHasFixedSize(true);
        manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        rv_fans_ranking.setLayoutManager(manager);
        rv_fans_ranking.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
                // Hide the footer while the whole list fits on screen, show it once scrolled
                if(firstVisibleItemPosition==0&&lastVisibleItemPosition==mData.size()){
                    View viewByPosition1 = manager.findViewByPosition(lastVisibleItemPosition);
                    if(viewByPosition1!=null){
                        viewByPosition1.setVisibility(View.GONE);
                    }
                }else{
                    if(firstVisibleItemPosition!=0&&lastVisibleItemPosition==mData.size()){
                        View viewByPosition1 = manager.findViewByPosition(lastVisibleItemPosition);
                        if(viewByPosition1!=null){
                            viewByPosition1.setVisibility(View.VISIBLE);
                        }
                    }

                }
            }
        });
        // This object is created once and reused by both callbacks, so the fields setSumPoint
        // fills stay in place when setRanking later reinserts it.
        mAnchorData = new VideoliveBean.Data();

    }

    @Override
    public void doBusiness(Context mContext) {
        vAdapter = new VideoliveAdapter(getContext());
        rv_fans_ranking.setAdapter(vAdapter);
    }

    @Override
    public void setRanking(List<VideoliveBean.Data> data) {
        // A null or empty ranking leaves the list as it was.
        if(data!=null&&data.size()>0){
            mData.clear();
            mData.addAll(data);
            mData.add(0,mAnchorData);
            FirstData=data;
            vAdapter.setDatas(mData);
        }

    }

    @Override
    public void setSumPoint(SumUserPointBean data) {
        if(data.getData()!=null){
            // If this reply arrives before any ranking, FirstData is empty and the list holds only
            // the anchor, so the header is followed directly by the footer.
            mData.clear();
            mData.addAll(FirstData);
            mAnchorData.headPicUrl=data.getData().getHeadPicUrl();
            mAnchorData.nickname=data.getData().getNickname();
            mAnchorData.point=data.getData().getPoint();
            mAnchorData.status=data.getStatus();
                mData.add(0,mAnchorData);

            vAdapter.setDatas(mData);
        }

    }

}
