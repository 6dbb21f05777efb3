/*
 * Shows one anchor's released videos in a two-column grid with pull-to-refresh and load-more
 * paging. The anchor id from the "anchorUserId" extra goes to ReleaseVideoPresenterImpl with the
 * current pageNo, and results come back through closeFresh and setReleaseVideoList. Page 1
 * replaces the grid and stops the spinner, and later pages append. TOTAL_NUM against CURRENT_SIZE
 * decides when a footer ends paging. Tapping a cell opens VideoPlayerActivity for that entry.
 */
package com.garlavio.p2p.live.audience.userPage.taReleaseVideo;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.audience.live.VideoPlayerActivity;

import java.util.ArrayList;
import java.util.List;

public class ReleaseVideoListActivity extends BaseActivity implements View.OnClickListener, ReleaseVideoView, SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnRecyclerViewItemClickListener {

    private RelativeLayout rl_big_back;
    private TextView tv_name;
    private RecyclerView rc_history;
    private ReleaseVideoPresenter releaseVideoPresenter;
    private GridLayoutManager gridLayoutManager;
    private SwipeRefreshLayout swip_layout;
    /**
     * Page last requested, starting at 1; refresh resets it to 1 and load-more raises it only
     * while rows remain.
     */
    private int pageNo = 1;
    /**
     * Server total, taken only from a page-1 reply; paging stops once CURRENT_SIZE reaches it.
     */
    private int TOTAL_NUM = 0;
    private int CURRENT_SIZE = 0;
    private TAVideoAdapter mAdapter;
    private List<MyVideoListBean.DataBean.ListObjBean> mData = new ArrayList<>();
    private String userId;
    private int from;

    @Override
    public void initPresenter() {
        userId = getIntent().getStringExtra("anchorUserId");
        releaseVideoPresenter = new ReleaseVideoPresenterImpl(this);
        releaseVideoPresenter.getReleaseVideoList(userId, pageNo);
    }

    @Override
    public int bindLayout() {
        return R.layout.live_activity_ta_release_video;
    }

    @Override
    public void initView(View view) {
        rl_big_back = view.findViewById(R.id.rl_big_back);
        tv_name = view.findViewById(R.id.tv_name);
        rc_history = findViewById(R.id.rc_history);
        swip_layout = findViewById(R.id.swip_layout);
        from = getIntent().getIntExtra("from", 0);
        // The "from" extra, 0 when absent, picks which of two title strings heads the screen.
        if (from == 0) {
            tv_name.setText(getString(R.string.text9));
        } else {
            tv_name.setText(getString(R.string.text45));
        }
        rl_big_back.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
        swip_layout.setOnRefreshListener(this);
        gridLayoutManager = new GridLayoutManager(this, 2);
        rc_history.setLayoutManager(gridLayoutManager);
        initAdapter();
        swip_layout.setRefreshing(true);
    }

    private void initAdapter() {
        mAdapter = new TAVideoAdapter(R.layout.live_item_ta_video, mData, this);
        mAdapter.openLoadAnimation();
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadMore(ReleaseVideoPresenterImpl.PAGE_SIZE, true);
        CURRENT_SIZE = mAdapter.getData().size();
        rc_history.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(this);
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
    }

    @Override
    public void setReleaseVideoList(MyVideoListBean myVideoListBean) {
        // Only a non-empty listObj changes the grid; an empty or missing list leaves rows and
        // counters as they were.
        if (myVideoListBean != null) {
            if (myVideoListBean.data.listObj != null) {
                if (myVideoListBean.data.listObj != null && myVideoListBean.data.listObj.size() > 0) {
                    if (pageNo == 1) {
                        TOTAL_NUM = myVideoListBean.data.total;
                        mAdapter.setNewData(myVideoListBean.data.listObj);
                        swip_layout.setRefreshing(false);
                    } else {
                        // Appends the page and turns load-more back on, undoing the false that
                        // closeFresh set just before for the same reply.
                        mAdapter.notifyDataChangedAfterLoadMore(myVideoListBean.data.listObj, true);
                    }
                    // Row count after the merge, for example 10 after page 1 and 20 after page 2;
                    // the next load-more compares it with TOTAL_NUM.
                    CURRENT_SIZE = mAdapter.getData().size();
                }
            }
        }
    }

    @Override
    public void closeFresh() {
        // The presenter calls this on every reply and error before any setReleaseVideoList. For
        // pages after the first, load-more is switched off here and comes back on only if rows
        // then arrive.
        if (pageNo == 1) {
            swip_layout.setRefreshing(false);
        } else {
            mAdapter.notifyDataChangedAfterLoadMore(false);
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        releaseVideoPresenter.getReleaseVideoList(userId, pageNo);
    }

    @Override
    public void onLoadMoreRequested() {
        // Posted to the RecyclerView so the adapter change runs on a later UI pass rather than
        // inside the callback that asked for more.
        rc_history.post(new Runnable() {
            @Override
            public void run() {
                // With a total of 23 and pages of 10, sizes 10 and 20 request pages 2 and 3, and
                // at 23 paging stops and the not_loading footer is added. Before page 1 arrives
                // both counters are 0, so this check already holds.
                if (CURRENT_SIZE >= TOTAL_NUM) {
                    mAdapter.notifyDataChangedAfterLoadMore(false);
                    View view = LayoutInflater.from(ReleaseVideoListActivity.this).inflate(R.layout.not_loading, (ViewGroup) rc_history.getParent(), false);
                    mAdapter.addFooterView(view);
                } else {
                    pageNo++;
                    releaseVideoPresenter.getReleaseVideoList(userId, pageNo);
                }
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
        // Numbers and chatroomId are passed as strings by prefixing ""; a null chatroomId arrives
        // as the text "null".
        intent.putExtra("id", "" + mAdapter.getItem(position).id);
        intent.putExtra("anchorUserId", "" + mAdapter.getItem(position).anchorUserId);
        intent.putExtra("chatroomId", "" + mAdapter.getItem(position).chatroomId);
        intent.putExtra("pullUrl", mAdapter.getItem(position).pullUrl);
        // Non-zero status, drawn with img_over in the grid, adds flag 100 for the player; status 0
        // sends no flag.
        if (mAdapter.getItem(position).status != 0) {
            intent.putExtra("flag", 100);
        }
        startActivity(intent);
    }
}
