/*
 * Loads paged follow and fans lists for an anchor from the server and toggles the follow state of
 * a row picked from either list. proplelist and fansinfo each post the page number, a page size of
 * 20 and the anchor id, store the parsed response in their own field and pass it to the view.
 * chooseFollow and choosefansinfo read a row by position from that stored list, keep it in
 * dataBean, and call isfollow or isnotfollow depending on its current flag. A successful follow
 * call then sets the flag on dataBean and asks the view to refresh, so a list must be loaded
 * before its choose method is called.
 */
package com.garlavio.p2p.live.Concernedpeople;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter for the follow and fans lists; it keeps the last loaded page of each and the row being
 * toggled so that follow results can update that row in place.
 */
public class AnchorAttentionimpl implements AnchorAttentionPresenter {
    AnchorAttentionView aView;
    followlist followBeanList;
    followlist fansBeanList;
    /**
     * Row that the pending follow or unfollow response will update; it is written by the choose
     * methods and read only in the response callbacks, so a second choice made before the first
     * response arrives moves that update to the newer row.
     */
    followlist.Data.ListObj dataBean;
    public static final String companyId = "1";

    public AnchorAttentionimpl(AnchorAttentionView aView){
        this.aView = aView;
    }

    @Override
    public void proplelist(String  anchorUserId, final int pageNo) {
        Map<String, String> params = new HashMap<>();
        // Page size is fixed at 20, and pageNo is sent as given, so the server decides whether
        // numbering starts at 0 or 1.
        params.put("pageSize", "20");
        params.put("pageNo", pageNo + "");
        params.put("anchorUserId", anchorUserId);
        aView.showLoading();
        OkHttpManager.postAsyn(Constants.PEOPLE_LIST, new OkHttpManager.ResultCallback<followlist>() {
            @Override
            public void onError(Request request, Exception e) {
                // On failure both the loading indicator and pull-to-refresh stop, and the
                // previously stored follow list is kept.
                aView.hideLoading();
                aView.StopRefresh();
            }

            @Override
            public void onResponse(followlist response) {
                aView.hideLoading();
                // Each successful load replaces the stored follow list; the fans list is kept
                // apart, so a row's position indexes the list it was shown from.
                followBeanList = response;
                // Only a response carrying data reaches the view; otherwise the view gets nothing,
                // although loading has already been hidden.
                if (followBeanList != null && followBeanList.getData() != null){
                    aView.proplelist(followBeanList);

                }
            }
        }, params);

    }

    @Override
    public void fansinfo(String anchorUserId, final int pageNo) {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "20");
        params.put("pageNo", pageNo + "");
        params.put("anchorUserId", anchorUserId);
        aView.showLoading();
        OkHttpManager.postAsyn(Constants.FANS_INFO, new OkHttpManager.ResultCallback<followlist>() {
            @Override
            public void onError(Request request, Exception e) {
                aView.hideLoading();
                aView.StopRefresh();
            }

            @Override
            public void onResponse(followlist response) {
                aView.hideLoading();
                fansBeanList =response;
                if (fansBeanList != null && fansBeanList.getData() != null){
                    aView.fansinfo(fansBeanList);
                }
            }
        }, params);

    }

    /***
     * 粉丝接口关注
     */
    public void isfollow(String anchorUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("anchorUserId", anchorUserId);
        aView.showLoading();
        // On error the row's flag stays unchanged and no refresh runs; only loading is hidden.
        OkHttpManager.postAsyn(Constants.FANS_FOLLOW, new OkHttpManager.ResultCallback<IsFollow>() {
            @Override
            public void onError(Request request, Exception e) {
                aView.hideLoading();

            }

            @Override
            public void onResponse(IsFollow response) {
                aView.hideLoading();
                IsFollow bean = response;
                if (bean != null && bean.getData() != null) {
                    ToastUtils.showShort("关注成功");
                    // Marks the row chosen last as followed, and the refresh redraws it from the
                    // stored list it belongs to.
                    dataBean.setIsFollow(1);
                    aView.Refresh();
                }
            }
        }, params);
    }

    /***
     * 粉丝接口取消关注
     * @param anchorUserId
     */
    public void isnotfollow(String anchorUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("anchorUserId", anchorUserId);
        aView.showLoading();
        OkHttpManager.postAsyn(Constants.FANS_ISNOTFOLLOW, new OkHttpManager.ResultCallback<FanCancelBean>() {
            @Override
            public void onError(Request request, Exception e) {
                aView.hideLoading();
            }

            @Override
            public void onResponse(FanCancelBean response) {
                aView.hideLoading();
                FanCancelBean bean = response;
                if (bean != null && bean.getData() != null) {
                    ToastUtils.showShort("取消关注");
                    // Clears the flag on the same stored row, so the next choice for that row
                    // sends a follow request.
                    dataBean.setIsFollow(0);
                    aView.Refresh();
                }
            }
        }, params);

    }

    /**
     * 是否关注和取关
     */
    @Override
    public void chooseFollow(int postion) {
        // postion indexes the stored follow page and must fall within its ListObj; the user id is
        // converted to a string for the request.
        String anchorUserId = followBeanList.getData().getListObj().get(postion).getUserId()+"";
        dataBean = followBeanList.getData().getListObj().get(postion);
        // A flag of 1 means already followed, so the row is unfollowed; any other value follows.
        // For example, isFollow 0 at position 3 sends FANS_FOLLOW for that row's user id and sets
        // the flag to 1 on success.
        if (dataBean.getIsFollow() == 1){
            isnotfollow(anchorUserId);
        }else {
            isfollow(anchorUserId);
        }
    }

    @Override
    public void choosefansinfo(int postion) {
        // Works like chooseFollow but reads the fans page, so the position must come from the fans
        // list view.
        String anchorUserId = fansBeanList.getData().getListObj().get(postion).getUserId()+"";
        dataBean = fansBeanList.getData().getListObj().get(postion);
        if (dataBean.getIsFollow() == 1){
            isnotfollow(anchorUserId);
        }else {
            isfollow(anchorUserId);
        }
    }
}
