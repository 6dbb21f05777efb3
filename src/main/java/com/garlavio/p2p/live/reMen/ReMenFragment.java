/*
 * Shows the hot live list in a paged RecyclerView and sends taps to the player or a profile
 * screen. The presenter answers getReMen(pageNo) through the ReMenFragmentView callbacks:
 * setReMenData fills or extends the adapter, while selectNodate and closeRefresh switch among the
 * data, empty and error views. pageNo is shared by resume, pull-to-refresh, the scroll listener
 * and the retry button, so each reply is read against the page last asked for. playingVideoId
 * remembers the stream last opened, so tapping it again while the small-window PlayerService runs
 * only shows a toast.
 */
package com.garlavio.p2p.live.reMen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.EMChatRoomChangeListener;
import com.garlavio.p2p.base.BaseFragment;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.im.IMHelper;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.audience.live.PlayerService;
import com.garlavio.p2p.live.audience.live.VideoPlayerActivity;
import com.garlavio.p2p.live.audience.userPage.AudiencePageActivity;
import com.garlavio.p2p.live.audience.userPage.UserPageActivity;
import com.garlavio.p2p.live.utils.OtherVideolivePopupWindow;
import com.garlavio.p2p.receiver.NetWorkOpration;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.ServiceUtils;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;

/**
 * @描述 (展示列表的fragment)
 */
public class ReMenFragment extends BaseFragment implements ReMenFragmentView, SwipeRefreshLayout.OnRefreshListener, ReMenAdapter.OnBigImageItemClickListener,
        ReMenAdapter.OnPhotoItemClickListener, OtherVideolivePopupWindow.EndVideo, View.OnClickListener {

    /**
     * Built in initPresenter; every page request goes through it.
     */
    private RMFragmentPresenter rmFragmentPresenter;

    private SwipeRefreshLayout swipeLayout;

    private RecyclerView rv_video;
    private ReMenAdapter rmAdapter;
    /**
     * One-based page last requested, at ten items per page. Resume and refresh reset it to 1,
     * scrolling advances it, and an empty later page steps it back.
     */
    private int pageNo = 1;
    /**
     * Total item count from the latest page-1 reply; it stays 0 until one arrives. While the
     * adapter holds exactly this many, reaching the end turns the footer off instead of requesting
     * more.
     */
    private int TOTAL_SIZE = 0;
    private int isLoginUser;
    LinearLayout ll_nodata, ll_error, ll_data;
    PlayerService playerService;
    private LinearLayoutManager linearLayoutManager;
    private TextView txt_refresh_error;
    private NetWorkOpration netWorkOpration;
    OtherVideolivePopupWindow otherVideolivePopupWindow;
    /**
     * Id of the stream last opened from this list; 0 until one is opened.
     */
    private int playingVideoId;

    @Override
    public void initPresenter() {


        // This chat room listener only logs room and member events; it changes no list state.
        IMHelper.getInstance().addChatRoomChangeListener(new EMChatRoomChangeListener(){
            @Override
            public void onChatRoomDestroyed(String roomId, String roomName) {
                Log.e("test","Fragment++onChatRoomDestroyed+++++roomId==="+roomId);
                Log.e("test","Fragment++onChatRoomDestroyed+++++roomName==="+roomName);
            }

            @Override
            public void onMemberJoined(String roomId, String participant) {
                Log.e("test","Fragment++onMemberJoined+++++roomId==="+roomId);
                Log.e("test","Fragment++onMemberJoined+++++participant==="+participant);
            }

            @Override
            public void onMemberExited(String roomId, String roomName, String participant) {
                Log.e("test","Fragment++onMemberExited+++++participant==="+participant);
            }

            @Override
            public void onMemberKicked(String roomId, String roomName, String participant) {
                Log.e("test","Fragment++onMemberKicked+++++participant==="+participant);
            }
        });
        // The presenter must exist before onResume, which makes the first request, and before the
        // scroll listener runs.
        rmFragmentPresenter = new RMFragmentPresenterImpl(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.live_fragment_remen;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void initView(View view) {
        rv_video = view.findViewById(R.id.rv_video);
        swipeLayout = view.findViewById(R.id.swip_layout);
        swipeLayout.setOnRefreshListener(this);
        playerService = new PlayerService();
        ll_nodata = view.findViewById(R.id.ll_nodata);
        ll_error = view.findViewById(R.id.ll_error);
        txt_refresh_error = view.findViewById(R.id.txt_refresh_error);
        txt_refresh_error.setOnClickListener(this);
        ll_data = view.findViewById(R.id.ll_data);
    }

    @Override
    public void doBusiness(Context mContext) {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_video.setLayoutManager(linearLayoutManager);
        rmAdapter = new ReMenAdapter(getContext());
        rv_video.setAdapter(rmAdapter);
        rv_video.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A page is requested only when scrolling settles with the last adapter row on
                // screen.
                int lastOne = linearLayoutManager.findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        lastOne == rmAdapter.getItemCount() - 1) {
                    // Example: with total 25 and 25 items held, the footer goes off. With pageNo 2
                    // and 20 items held, 20 == 2*10, so page 3 is requested. With 15 held, neither
                    // branch runs, because the last page was short.
                    if(TOTAL_SIZE==rmAdapter.getDataSize()){
                            rmAdapter.setLoadMoreStatus(false);
                    }else if (rmAdapter.getDataSize() == pageNo * 10) {
                        // Only once the pages asked so far have come in full. pageNo advances before
                        // the request, so a failed load leaves it one page ahead; a retry from the
                        // error view asks for that same page.
                        pageNo++;
                        rmFragmentPresenter.getReMen(pageNo);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        rmAdapter.setOnBigImageItemClickListener(this);
        rmAdapter.setOnPhotoItemClickListener(this);
    }
    @Override
    public void setReMenData(ReMenDetailBean response) {
        // A null data block or an empty list changes nothing here.
        if(response.data!=null&&response.data.listObj.size()>0) {
            ll_data.setVisibility(View.VISIBLE);
            rv_video.setVisibility(View.VISIBLE);
            ll_error.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.GONE);
            // A page shorter than 10 items turns off the load-more footer; a full page (also page 1
            // reloaded) turns it on.
            rmAdapter.setLoadMoreStatus(response.data.listObj.size() == 10);
            swipeLayout.setRefreshing(false);
            // Page 1 replaces the rows and refreshes TOTAL_SIZE; later pages append to them.
            if (pageNo == 1) {
                TOTAL_SIZE = response.data.total;
                rmAdapter.setDatas(response.data.listObj);
            } else {
                rmAdapter.addData(response.data.listObj);
            }
        }
    }

    /**
     * Failure handler. Only a page-1 request comes from the swipe spinner or resume, so only then
     * is the spinner stopped. The error view always replaces the list, and pageNo is left as is,
     * so the retry button asks for the same page.
     */
    @Override
    public void closeRefresh() {
        if (pageNo == 1) {
            swipeLayout.setRefreshing(false);
        }
        error();
    }

    @Override
    public void hide() {
        ll_nodata.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);
    }

    /**
     * On page 1 an empty reply shows the no-data view inside ll_data and hides the list.
     */
    @Override
    public void selectNodate() {
        if (pageNo > 1) {
            // An empty later page ends the list and keeps the loaded rows.
            pageNo--;
            rmAdapter.setLoadMoreStatus(false);
            return;
        }
        ll_data.setVisibility(View.VISIBLE);
        ll_nodata.setVisibility(View.VISIBLE);
        rv_video.setVisibility(View.GONE);
        ll_error.setVisibility(View.GONE);
    }
    private void error() {
        ll_error.setVisibility(View.VISIBLE);
        ll_data.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.GONE);
    }

    /**
     * Pull-to-refresh restarts at page 1. The spinner is stopped by setReMenData or closeRefresh.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        rmFragmentPresenter.getReMen(pageNo);
    }

    /**
     * Tapping a cover while the small-window player service runs: the stream in playingVideoId
     * only toasts, and any other opens a popup that can call endVideo back with this position.
     * Otherwise a stored token is needed to open VideoPlayerActivity; without one, the login route
     * opens with this_finish set to 100.
     */
    @Override
    public void onBigImageItemClick(View view, int position) {//进入视频播放页面
        // The service is detected by its full class name as a string, so renaming or moving
        // PlayerService would break this check.
        boolean isServiceRunning = ServiceUtils.isServiceRunning(getContext(), "com.garlavio.p2p.live.audience.live.PlayerService");
        if (isServiceRunning) {
            if (playingVideoId == rmAdapter.getItem(position).id) {
                ToastUtils.showShort(getContext().getString(R.string.viedeing));
            } else {
                otherVideolivePopupWindow = new OtherVideolivePopupWindow(getContext(), position);
                otherVideolivePopupWindow.setEndVideo(this);
                otherVideolivePopupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
            }
        } else {
                if (!StringUtils.isEmpty(OdyApplication.getValueByKey("token", null))) {
                    Intent intent = new Intent(getContext(), VideoPlayerActivity.class);
                // Status 1 adds flag 100 to the extras; other statuses send no flag.
                if(rmAdapter.getItem(position).status==1){
                    intent.putExtra("flag",100);
                }
                // Recorded before launch, so a later tap on the same item while the small window
                // plays is caught above.
                playingVideoId=rmAdapter.getItem(position).id;
                // Ids and chatroomId are sent as strings; a null chatroomId becomes the text null
                // through the concatenation.
                intent.putExtra("id",""+rmAdapter.getItem(position).id);
                    intent.putExtra("anchorUserId",""+rmAdapter.getItem(position).anchorUserId);
                    intent.putExtra("chatroomId",""+rmAdapter.getItem(position).chatroomId);
                intent.putExtra("pushUrl",rmAdapter.getItem(position).pushUrl);
                    intent.putExtra("pullUrl",rmAdapter.getItem(position).pullUrl);
                    startActivity(intent);
                } else {
                    Bundle bd = new Bundle();
                    bd.putString("this_finish","100");
                    JumpUtils.ToActivity("login",bd);
                }
            }
    }

    /**
     * An avatar tap needs a stored token. isLoginUser 1 opens AudiencePageActivity with no extras;
     * any other value opens UserPageActivity keyed by anchorUserId.
     */
    @Override
    public void onPhotoItemClick(View view, int position) {//进入用户主页
        if (!StringUtils.isEmpty(OdyApplication.getValueByKey("token", null))) {
            isLoginUser = rmAdapter.getItem(position).isLoginUser;
            if (isLoginUser == 1) {
                Intent intent = new Intent(getContext(), AudiencePageActivity.class);
                    startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), UserPageActivity.class);
                intent.putExtra("anchorUserId", "" + rmAdapter.getItem(position).anchorUserId);
                    startActivity(intent);
                }
        }else {
            Bundle bd = new Bundle();
            bd.putString("this_finish","100");
            JumpUtils.ToActivity("login",bd);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1, which replaces the list.
        pageNo = 1;
        rmFragmentPresenter.getReMen(pageNo);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Popup callback: stops the small-window service with action small, then opens the chosen item
     * in the full player with the same extras as a direct tap and records it as playingVideoId.
     */
    @Override
    public void endVideo(int position) {
        Intent intent = new Intent(getContext(), PlayerService.class);//关闭当前页面点击查看大图事件的其他视频小窗体
        intent.setAction("small");
        getContext().stopService(intent);
        Intent videoIntent = new Intent(getContext(), VideoPlayerActivity.class);
        playingVideoId=rmAdapter.getItem(position).id;
        if(rmAdapter.getItem(position).status==1){
            videoIntent.putExtra("flag",100);
        }
        videoIntent.putExtra("id",""+rmAdapter.getItem(position).id);
        videoIntent.putExtra("anchorUserId",""+rmAdapter.getItem(position).anchorUserId);
        videoIntent.putExtra("chatroomId",""+rmAdapter.getItem(position).chatroomId);
        videoIntent.putExtra("pushUrl",rmAdapter.getItem(position).pushUrl);
        videoIntent.putExtra("pullUrl",rmAdapter.getItem(position).pullUrl);
        startActivity(videoIntent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // Retry hides all status views and asks again for the current pageNo, which after a failed
        // load-more is the page that failed.
        if (v.getId() == R.id.txt_refresh_error) {
            ll_error.setVisibility(View.GONE);
            ll_data.setVisibility(View.GONE);
            ll_nodata.setVisibility(View.GONE);
            rmFragmentPresenter.getReMen(pageNo);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The popup is dismissed whenever the fragment pauses; a new cover tap builds and shows a
        // fresh one.
        if (otherVideolivePopupWindow != null && otherVideolivePopupWindow.isShowing()) {
            otherVideolivePopupWindow.dismiss();
        }
    }
}
