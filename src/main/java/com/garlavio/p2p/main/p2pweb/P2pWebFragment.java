/*
 * Fragment version of the web page overflow menu. After the base doBusiness runs, clicking
 * iv_menu_more builds one of two menus. When isArcFlag is set, it is a three-item menu with
 * messages, share and collect; otherwise it is a messages-only menu. The menu is shown under the
 * button. Choices open the message screen or login, open a share popup, or send a collect request
 * for arcId through mPresenter, whose reply is handled in collectSuccess.
 */
package com.garlavio.p2p.main.p2pweb;

import android.content.Context;
import android.view.View;

import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.main.R;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.PxUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.p2p.views.basepopupwindow.MenuPopBean;
import com.garlavio.p2p.views.basepopupwindow.SelectMenu;
import com.garlavio.p2p.webactivity.WebFragment;

import dsshare.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class P2pWebFragment extends WebFragment  implements P2pWebView {

    /**
     * Parallel arrays like the activity's but without a home entry. Click positions index into
     * these arrays, so each position here is shifted by one from the activity's.
     */
    private String[] menuStrArc = new String[]{"消息", "分享", "收藏"};
    private int[] menuResArc = new int[]{R.drawable.ic_message, R.drawable.ic_share, R.drawable.ic_collection};
    private String[] menuStr = new String[]{"消息"};
    private int[] menuRes = new int[]{R.drawable.ic_message};
    public P2pWebPresenter mPresenter;
    @Override
    public void initPresenter() {
        super.initPresenter();
        // Created after the base presenter setup, with this fragment as the P2pWebView.
        mPresenter = new P2pWebImpl(this);
    }


    @Override
    public void doBusiness(Context mContext) {
        super.doBusiness(mContext);
        showTop(web_show);
        iv_menu_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isArcFlag is checked on each click, so the menu follows its current value.
                if(isArcFlag) {
                    List<MenuPopBean> popList = new ArrayList<>();
                    for (int i = 0; i < menuStrArc.length; i++) {
                        MenuPopBean bean = new MenuPopBean();
                        bean.content = menuStrArc[i];
                        bean.picRes = menuResArc[i];
                        popList.add(bean);
                    }
                    SelectMenu menu = new SelectMenu(getContext(), popList);
                    menu.setClickSelectListener(new SelectMenu.clickSelectMenuListener() {
                        @Override
                        public void click(int position) {
                            // Positions follow menuStrArc: 0 is messages, 1 share and 2 collect.
                            // Collect goes straight to the presenter, with no loginState check
                            // like the one messages uses.
                            if (position == 2) {
                                mPresenter.collect(arcId);
                            } else if (position == 1) {
                                SharePopupWindow popupWindow = new SharePopupWindow(getContext(), 4, arcId);
                                popupWindow.showAsDropDown(iv_menu_more, 0, PxUtils.dipTopx(-48));
                            } else if (position == 0) {
                                // Messages open the native "message" screen here, where the
                                // activity opens the H5 message page. A loginState read as false
                                // leads to login instead.
                                if (OdyApplication.getValueByKey("loginState", false)) {
                                    JumpUtils.ToActivity("message");
                                } else {
                                    JumpUtils.ToActivity("login");
                                }
                            }
                        }
                    });
                    menu.showAsDropDown(iv_menu_more, PxUtils.dipTopx(-55), 0);
                }else{
                    // Messages-only menu built from menuStr and menuRes, indexed in pairs in the
                    // same way as the three-item menu.
                    List<MenuPopBean> popList = new ArrayList<>();
                    for (int i = 0; i < menuStr.length; i++) {
                        MenuPopBean bean = new MenuPopBean();
                        bean.content = menuStr[i];
                        bean.picRes = menuRes[i];
                        popList.add(bean);
                    }
                    SelectMenu menu = new SelectMenu(getContext(), popList);
                    menu.setClickSelectListener(new SelectMenu.clickSelectMenuListener() {
                        @Override
                        public void click(int position) {
                            if (position == 1) {
                                JumpUtils.ToActivity("sweep");
                            } else if (position == 0) {
                                if (OdyApplication.getValueByKey("loginState", false)) {
                                    JumpUtils.ToActivity("message");
                                } else {
                                    JumpUtils.ToActivity("login");
                                }
                            }
                        }
                    });
                    // Anchored with the same x offset from PxUtils.dipTopx(-55) as the three-item
                    // menu, so both menus appear in the same place.
                    menu.showAsDropDown(iv_menu_more, PxUtils.dipTopx(-55), 0);
                }
            }
        });
    }

    @Override
    public void collectSuccess(BaseRequestBean bean) {
        // Same rule as the activity: only code "0" shows the success toast, and any other code
        // gives no feedback.
        if(bean.code.equals("0")){
            ToastUtils.showShort("收藏成功");
        }
    }
}
