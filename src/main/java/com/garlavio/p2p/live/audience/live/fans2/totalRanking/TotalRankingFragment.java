/*
 * Shows an anchor's all-time fan ranking in a vertical RecyclerView, with the anchor's own row
 * pinned as the first item. Setup asks the presenter for the top 10 ranking entries and for the
 * anchor's point total, using the anchorUserId extra of the hosting activity's intent. The two
 * replies can arrive in either order, and each one rebuilds the whole list. Ranking rows are kept
 * in FirstData and the anchor row in mAnchorData, so either callback can put the anchor first and
 * the ranking after it.
 */
package com.garlavio.p2p.live.audience.live.fans2.totalRanking;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlavio.p2p.base.BaseFragment;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.audience.live.fans2.thisVideolive.VideoliveAdapter;
import com.garlavio.p2p.live.audience.live.fans2.thisVideolive.VideoliveBean;
import com.garlavio.p2p.live.audience.live.fans2.thisVideolive.VideoliveFragmentPresenter;
import com.garlavio.p2p.live.audience.live.fans2.thisVideolive.VideoliveFragmentPresenterImpl;
import com.garlavio.p2p.live.audience.live.fans2.thisVideolive.VideoliveFragmentView;
import com.garlavio.p2p.live.audience.userPage.fans.SumUserPointBean;

import java.util.ArrayList;
import java.util.List;

public class TotalRankingFragment extends BaseFragment implements VideoliveFragmentView {

        private RecyclerView rv_fans_ranking;
        /**
         * This is the backing list handed to the adapter. Once either callback has run, index 0
         * holds the anchor row.
         */
        private List<VideoliveBean.Data> mData = new ArrayList<>();
        private VideoliveAdapter vAdapter;
        /**
         * A single anchor row object is reused across reloads. setSumPoint fills its fields in
         * place, so the same instance sits at index 0 after every rebuild.
         */
        private VideoliveBean.Data mAnchorData;
        private LinearLayoutManager manager;
        private VideoliveFragmentPresenter videoliveFragmentPresenter;
        /**
         * Holds the last ranking list received, so that setSumPoint can rebuild mData without
         * losing the rows. Until the first ranking reply it is empty, which leaves only the anchor
         * row.
         */
        private List<VideoliveBean.Data> FirstData = new ArrayList<>();

        @Override
        public void initPresenter() {
                videoliveFragmentPresenter = new VideoliveFragmentPresenterImpl(this);
                videoliveFragmentPresenter.getTotalRanking(getActivity().getIntent().getStringExtra("anchorUserId"), "10");
                videoliveFragmentPresenter.getUserSumPoint(getActivity().getIntent().getStringExtra("anchorUserId"));
        }

        @Override
        public int bindLayout() {
                return R.layout.live_fragment_fans_ranking;
        }

        @Override
        public void initView(View view) {
                rv_fans_ranking = view.findViewById(R.id.rv_fans_ranking);
                rv_fans_ranking.setHasFixedSize(true);
                manager = new LinearLayoutManager(getContext());
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                manager.setSmoothScrollbarEnabled(true);
                //设置管理器
                rv_fans_ranking.setLayoutManager(manager);
                mAnchorData = new VideoliveBean.Data();
                rv_fans_ranking.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                                int first = manager.findFirstVisibleItemPosition();
                                int last = manager.findLastVisibleItemPosition();
                                // Position mData.size() is one past the last mData entry, for
                                // example 11 for an anchor row plus 10 fans. That item is hidden
                                // while the top of the list is showing and shown again once the
                                // first row has scrolled off.
                                if (first == 0 && last == mData.size()) {
                                        View child = manager.findViewByPosition(last);
                                        if (child != null) {
                                                child.setVisibility(View.GONE);
                                        }
                                } else if (first != 0 && last == mData.size()) {
                                        View child = manager.findViewByPosition(last);
                                        if (child != null) {
                                                child.setVisibility(View.VISIBLE);
                                        }
                                }

                        }

                });
        }

        @Override
        public void doBusiness(Context mContext) {
                vAdapter = new VideoliveAdapter(getContext());
                rv_fans_ranking.setAdapter(vAdapter);

        }

        @Override
        public void setRanking(List<VideoliveBean.Data> data) {
                mData.clear();
                mData.addAll(data);
                mData.add(0, mAnchorData);
                // Keeps a reference to the incoming list, not a copy, for the later rebuild in
                // setSumPoint.
                FirstData = data;
                vAdapter.setDatas(mData);
        }

        @Override
        public void setSumPoint(SumUserPointBean data) {
                mData.clear();
                mData.addAll(FirstData);
                mAnchorData.headPicUrl = data.getData().getHeadPicUrl();
                mAnchorData.nickname = data.getData().getNickname();
                mAnchorData.point = data.getData().getPoint();
                // The anchor row's status comes from the reply's top-level status, not from its
                // data object.
                mAnchorData.status = data.getStatus();
                mData.add(0, mAnchorData);
                vAdapter.setDatas(mData);
        }
}
