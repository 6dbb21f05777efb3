/*
 * Shows the user's followed live videos in a pull-to-refresh list and pages through them as the
 * user scrolls. Requests go through AttentionFragmentPresenter, which calls back into the
 * AttentionFragmentView methods here. setAttentionVideoList fills the adapter, while haveData,
 * nothaveData, noAttention and selectError switch which of the data, empty and error layouts is
 * visible. pageNo is shared by every request path: refresh, resume and re-showing reset it to 1,
 * scrolling to the footer advances it, and the retry button reuses it. Row taps open the player or
 * an anchor's page, or the login screen when no token is stored.
 */
package com.garlavio.p2p.live.attention;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseFragment;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.audience.live.PlayerService;
import com.garlavio.p2p.live.audience.live.VideoPlayerActivity;
import com.garlavio.p2p.live.audience.userPage.AudiencePageActivity;
import com.garlavio.p2p.live.audience.userPage.UserPageActivity;
import com.garlavio.p2p.live.utils.OtherVideolivePopupWindow;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.ServiceUtils;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;

public class AttentionFragment extends BaseFragment implements AttentionFragmentView, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AttentionAdapter.OnItemClickListener, AttentionAdapter.OnPhotoItemClickListener, OtherVideolivePopupWindow.EndVideo{
    private SwipeRefreshLayout swip_layout;
    private RecyclerView rv_video;
    private AttentionFragmentPresenter attentionFragmentPresenter;
    private AttentionAdapter aAdapter;
    private LinearLayout ll_no_data;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The page most recently asked for, counted from 1. setAttentionVideoList reads it to choose
     * between replacing and appending, so it must match the request whose reply arrives.
     */
    private int pageNo = 1;
    /**
     * Total reported by the first page; compared with the number of videos loaded.
     */
    private int TOTAL_SIZE = 0;
    /**
     * Copied from the tapped item before choosing which page to open.
     */
    private int isLoginUser;
    LinearLayout ll_error;
    TextView text_hint,txt_refresh_error;
	/**
	 * Id of the video last opened from this list while the player service was not running. While
	 * the service runs, a tap on this same id only shows a toast.
	 */
	private int playingVideoId;
	LinearLayout ll_data;
    boolean loadStatus = true;

    @Override
    public void initPresenter() {
        // onResume makes the first request.
        attentionFragmentPresenter = new AttentionFragmentPresenterImpl(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.live_fragment_attention;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void initView(View view) {
        swip_layout = view.findViewById(R.id.swip_layout);
        rv_video = view.findViewById(R.id.rv_video);
        ll_no_data = view.findViewById(R.id.ll_no_data);
        ll_error = view.findViewById(R.id.ll_error);
        txt_refresh_error = view.findViewById(R.id.txt_refresh_error);
        txt_refresh_error.setOnClickListener(this);
        swip_layout.setOnRefreshListener(this);
        text_hint = view.findViewById(R.id.text_hint);
        ll_data = view.findViewById(R.id.ll_data);
    }

    @Override
    public void doBusiness(Context mContext) {
        // The adapter and layout manager created here are both read by the scroll listener below.
        aAdapter = new AttentionAdapter(getContext());
        rv_video.setAdapter(aAdapter);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rv_video.setLayoutManager(linearLayoutManager);
        rv_video.setAdapter(aAdapter);
        rv_video.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling stops with the footer, the last row, in view. Example
                // with a total of 25: with 20 videos loaded and pageNo 2, 20 == 2 * 10, so page 3
                // is requested. After its 5 videos arrive, the next stop at the footer finds 25 ==
                // 25 and switches the footer to its no-more text.
                int lastOne = linearLayoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastOne == aAdapter.getItemCount() - 1) {
                    // The footer row is not a video, so it is left out of the count.
                    if (TOTAL_SIZE == aAdapter.getItemCount() - 1) {
                                aAdapter.setLoadMoreStatus(false);
                    } else if (aAdapter.getItemCount() - 1 == pageNo * 10) {
                        // Only once the pages asked so far have come in full; pageNo is advanced
                        // before the reply arrives, and a failed request leaves it advanced.
                        pageNo++;
                        attentionFragmentPresenter.getAttentionVideoList(pageNo);
                    }
                }
            }
        });
        aAdapter.setOnPhotoItemClickListener(this);
        aAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always restarts at page 1, so the reply replaces the list and resets
        // TOTAL_SIZE.
        pageNo = 1;
        attentionFragmentPresenter.getAttentionVideoList(pageNo);
    }

    @Override
    public void setAttentionVideoList(AttentionVideoListBean attentionVideoListBean) {
        // A page shorter than the presenter's page size of 10 marks the footer as "no more"; a full
        // page (also page 1 reloaded) as loading.
        aAdapter.setLoadMoreStatus(attentionVideoListBean.data.listObj.size() == 10);

        // TOTAL_SIZE is taken only from page 1 replies; later pages keep the first total.
        swip_layout.setRefreshing(false);
        if (pageNo == 1) {
            TOTAL_SIZE = attentionVideoListBean.data.total;
            aAdapter.setDatas(attentionVideoListBean.data.listObj);
        } else {
            aAdapter.addData(attentionVideoListBean.data.listObj);
        }
    }

    /**
     * Called by the presenter right after setAttentionVideoList for a non-empty page.
     */
    @Override
    public void haveData() {
        ll_data.setVisibility(View.VISIBLE);
        rv_video.setVisibility(View.VISIBLE);
        ll_error.setVisibility(View.GONE);
        ll_no_data.setVisibility(View.GONE);
    }

    /**
     * Used when the reply reports a total of 0: hides the list, shows the empty layout with
     * R.string.resting as its hint and stops the spinner.
     */
    @Override
    public void nothaveData() {
        ll_no_data.setVisibility(View.VISIBLE);
        ll_data.setVisibility(View.VISIBLE);
        rv_video.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);
        text_hint.setText(R.string.resting);
        swip_layout.setRefreshing(false);
        swip_layout.setLongClickable(false);
    }

    @Override
    public void banrefresh() {
        swip_layout.setRefreshing(false);
    }

    /**
     * Same layout as nothaveData but with R.string.text44; the presenter calls it when the reply
     * has no data object.
     */
    @Override
    public void noAttention() {
        ll_no_data.setVisibility(View.VISIBLE);
        ll_data.setVisibility(View.VISIBLE);
        rv_video.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);
        text_hint.setText(R.string.text44);
        swip_layout.setRefreshing(false);
        swip_layout.setLongClickable(false);
    }

    /**
     * Shows only the error layout, whose txt_refresh_error button retries through onClick.
     */
    @Override
    public void selectError() {
        ll_no_data.setVisibility(View.GONE);
        ll_error.setVisibility(View.VISIBLE);
        ll_data.setVisibility(View.GONE);
        rv_video.setVisibility(View.GONE);
        swip_layout.setRefreshing(false);
        swip_layout.setLongClickable(false);
    }

    @Override
    public void onItemClick(View view, int position) {
		// Whether the player service is running is checked by class name, so this string must
		// match PlayerService's full name.
		boolean isServiceRunning = ServiceUtils.isServiceRunning(getContext(), "com.garlavio.p2p.live.audience.live.PlayerService");
		if (isServiceRunning){
			// While the service runs, the same video only raises a toast. Any other video opens a
			// popup built with this row position, and the popup's endVideo callback below opens
			// that video.
			if (playingVideoId == aAdapter.getItem(position).id){
				ToastUtils.showShort(getContext().getString(R.string.viedeing));
			}else {
				OtherVideolivePopupWindow otherVideolivePopupWindow = new OtherVideolivePopupWindow(getContext(),position);
				otherVideolivePopupWindow.setEndVideo(this);
				otherVideolivePopupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
			}
		}else {
			// When the service is not running, a stored token is required; without one the login
			// screen opens with this_finish set to "100".
			if (!StringUtils.isEmpty(OdyApplication.getValueByKey("token",null))){
				// Recorded so that a later tap on this video while the service runs is recognised.
				playingVideoId = aAdapter.getItem(position).id;
				Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
				// Numeric ids are sent as strings built by concatenation; the stream addresses are
				// sent as stored.
				intent.putExtra("id", "" + aAdapter.getItem(position).id);
				intent.putExtra("anchorUserId", "" + aAdapter.getItem(position).anchorUserId);
				intent.putExtra("chatroomId", "" + aAdapter.getItem(position).chatroomId);
				intent.putExtra("pushUrl" , aAdapter.getItem(position).pushUrl);
				intent.putExtra("pullUrl" , aAdapter.getItem(position).pullUrl);
				// flag 100 is added only for items with status 1.
				if (aAdapter.getItem(position).status == 1){
					intent.putExtra("flag",100);
				}
				startActivity(intent);
			}else {
				Bundle bd = new Bundle();
				bd.putString("this_finish","100");
				JumpUtils.ToActivity("login",bd);
			}
		}
    }

    @Override
    public void onPhotoItemClick(View view, int position) {
        if (!StringUtils.isEmpty(OdyApplication.getValueByKey("token", null))) {
            // isLoginUser 1 opens AudiencePageActivity with no extras; any other value opens
            // UserPageActivity for the item's anchorUserId.
            isLoginUser = aAdapter.getItem(position).isLoginUser;
            if (isLoginUser == 1) {
                Intent intent = new Intent(getContext(), AudiencePageActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), UserPageActivity.class);
                intent.putExtra("anchorUserId", "" + aAdapter.getItem(position).anchorUserId);
                startActivity(intent);
            }
        } else {
			Bundle bd = new Bundle();
			bd.putString("this_finish","100");
            JumpUtils.ToActivity("login", bd);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds a new presenter and reloads from page 1, which replaces the list.
        attentionFragmentPresenter = new AttentionFragmentPresenterImpl(this);
        pageNo = 1;
        attentionFragmentPresenter.getAttentionVideoList(pageNo);
    }

	@Override
	public void endVideo(int position) {
		// Stops PlayerService using an intent whose action is "small". It then opens the player
		// for the row the popup was built with, using the same extras and status-1 flag as
		// onItemClick.
		Intent intent = new Intent(getContext(), PlayerService.class);
		intent.setAction("small");
		getContext().stopService(intent);
		Intent intent11 = new Intent(getActivity(), VideoPlayerActivity.class);
		intent11.putExtra("id", "" + aAdapter.getItem(position).id);
		intent11.putExtra("anchorUserId", "" + aAdapter.getItem(position).anchorUserId);
		intent11.putExtra("chatroomId", "" + aAdapter.getItem(position).chatroomId);
		intent11.putExtra("pushUrl" , aAdapter.getItem(position).pushUrl);
		intent11.putExtra("pullUrl" , aAdapter.getItem(position).pullUrl);
		if (aAdapter.getItem(position).status == 1){
			intent11.putExtra("flag",100);
		}
		startActivity(intent11);
	}

	@Override
    public void onClick(View v) {
        // Retry hides the error and data layouts and repeats the request for the current pageNo,
        // which stays at whatever the scroll listener last set.
        if (v.getId() == R.id.txt_refresh_error) {
            ll_error.setVisibility(View.GONE);
			ll_data.setVisibility(View.GONE);
			attentionFragmentPresenter.getAttentionVideoList(pageNo);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads from page 1 when the fragment is shown again, skipped before initPresenter has
        // run.
        if (!hidden){
            if (attentionFragmentPresenter != null){
                pageNo = 1;
                attentionFragmentPresenter.getAttentionVideoList(pageNo);
            }
        }
    }
}
