/*
 * Adds an overflow menu to the shared web page screen. After the base doBusiness runs, clicking
 * iv_menu_more builds one of three menus from parallel label and icon arrays, chosen by isArcFlag
 * and help, and shows it under the button. Each choice opens the main screen, the message page or
 * a share popup, or sends a collect request for arcId through mPresenter. collectSuccess handles
 * the reply to that request.
 */
package com.garlavio.p2p.main.p2pweb;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.main.R;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.PxUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.p2p.views.basepopupwindow.MenuPopBean;
import com.garlavio.p2p.views.basepopupwindow.SelectMenu;
import com.garlavio.p2p.webactivity.WebActivity;

import dsshare.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class P2pWebActivity extends WebActivity implements P2pWebView {

    /**
     * Labels and icons are parallel arrays: entry i of a label array pairs with entry i of its
     * icon array. The click handlers test positions by these indexes, so reordering one array
     * means reordering its partner and the matching branches too.
     */
    private String[] menuStrArc = new String[]{"首页", "消息", "分享", "收藏"};
    private int[] menuResArc = new int[]{R.drawable.icon_home, R.drawable.ic_message, R.drawable.ic_share, R.drawable.ic_collection};
    private String[] menuStr = new String[]{"首页", "消息", "分享"};
    private int[] menuRes = new int[]{R.drawable.icon_home, R.drawable.ic_message, R.drawable.ic_share};
    /**
     * The smallest menu, with home and messages only. It is used when isArcFlag is off and help is
     * not 1.
     */
    private String[] menuStrNormal = new String[]{"首页", "消息"};
    private int[] menuResNormal = new int[]{R.drawable.icon_home, R.drawable.ic_message};
    /**
     * Set in initPresenter. The click handlers use it to send collect requests.
     */
    public P2pWebPresenter mPresenter;
    @Override
    public void initPresenter() {
        // Runs the base setup before creating the presenter. P2pWebImpl receives this activity,
        // which implements P2pWebView.
        super.initPresenter();
        mPresenter = new P2pWebImpl(this);
    }


    @Override
    public void doBusiness(Context mContext) {
        super.doBusiness(mContext);
        showTop(web_show);
        // isArcFlag and help are read on each click, not when the listener is attached. If they
        // change after doBusiness, the next click picks a different menu.
        iv_menu_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isArcFlag) {
                    // A new list and menu are built on every click, and nothing is kept between
                    // clicks.
                    List<MenuPopBean> popList = new ArrayList<>();
                    for(int i=0;i<menuStrArc.length;i++) {
                        MenuPopBean bean = new MenuPopBean();
                        bean.content = menuStrArc[i];
                        bean.picRes = menuResArc[i];
                        popList.add(bean);
                    }
                    SelectMenu menu = new SelectMenu(getContext(), popList);
                    menu.setClickSelectListener(new SelectMenu.clickSelectMenuListener() {
                        @Override
                        public void click(int position) {
                            // Positions follow menuStrArc: 0 is home, 1 messages, 2 share and 3
                            // collect.
                            if(position==3){
                                // loginState is read with false as its default. When it reads
                                // false, the user is sent to the login screen instead of the
                                // collect request going out.
                                if (OdyApplication.getValueByKey("loginState", false)) {
                                    mPresenter.collect(arcId);
                                } else {
                                    JumpUtils.ToActivity("login");
                                }
                            }else if(position==2){
                                // For the saas scheme, sharing is replaced by a toast with the
                                // waite_code string. Any other scheme opens the share popup.
                                if(OdyApplication.SCHEME.equals("saas")){
                                    ToastUtils.showShort(getString(R.string.waite_code));
                                }else {
                                    // The popup receives the literal 4 and arcId. It drops below
                                    // the menu button with a y offset taken from
                                    // PxUtils.dipTopx(-48).
                                    SharePopupWindow popupWindow = new SharePopupWindow(getContext(), 4, arcId);
                                    popupWindow.showAsDropDown(iv_menu_more,0, PxUtils.dipTopx(-48));
                                }
                            }else if(position==1){
                                if (OdyApplication.getValueByKey("loginState", false)) {
                                    JumpUtils.ToWebActivity("h5", OdyApplication.H5URL +"/my/my-message.html", 4, -1, "");
                                } else {
                                    JumpUtils.ToActivity("login");
                                }
                            }else if(position==0){
                                Bundle bundle = new Bundle();
                                bundle.putInt("choose_item", 0);
                                JumpUtils.ToActivity("main", bundle);
                            }
                        }
                    });
                    // The menu is anchored to iv_menu_more with an x offset from
                    // PxUtils.dipTopx(-55) and no y offset.
                    menu.showAsDropDown(iv_menu_more,PxUtils.dipTopx(-55),0);
                }else {
                    // With isArcFlag off, a help value of 1 picks the three-item menu that
                    // includes share. Any other help value picks the two-item menu.
                    if(help==1){
                        List<MenuPopBean> popList = new ArrayList<>();
                        for(int i=0;i<menuStr.length;i++) {
                            MenuPopBean bean = new MenuPopBean();
                            bean.content = menuStr[i];
                            bean.picRes = menuRes[i];
                            popList.add(bean);
                        }
                        SelectMenu menu = new SelectMenu(getContext(), popList);
                        menu.setClickSelectListener(new SelectMenu.clickSelectMenuListener() {
                            @Override
                            public void click(int position) {
                                if(position==3){
                                    if (OdyApplication.getValueByKey("loginState", false)) {
                                        mPresenter.collect(arcId);
                                    } else {
                                        JumpUtils.ToActivity("login");
                                    }
                                }else if(position==2){
                                    // Unlike the isArcFlag branch, sharing here has no saas scheme
                                    // check.
                                    SharePopupWindow popupWindow = new SharePopupWindow(getContext(), 4, arcId);
                                    popupWindow.showAsDropDown(iv_menu_more,0, PxUtils.dipTopx(-48));
                                }else if(position==1){
                                    if (OdyApplication.getValueByKey("loginState", false)) {
                                        JumpUtils.ToWebActivity("h5", OdyApplication.H5URL +"/my/my-message.html", 4, -1, "");
                                    } else {
                                        JumpUtils.ToActivity("login");
                                    }
                                }else if(position==0){
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("choose_item", 0);
                                    JumpUtils.ToActivity("main", bundle);
                                }
                            }
                        });
                        menu.showAsDropDown(iv_menu_more,PxUtils.dipTopx(-55),0);
                    }else {
                        List<MenuPopBean> popList = new ArrayList<>();
                        for (int i = 0; i < menuStrNormal.length; i++) {
                            MenuPopBean bean = new MenuPopBean();
                            bean.content = menuStrNormal[i];
                            bean.picRes = menuResNormal[i];
                            popList.add(bean);
                        }
                        SelectMenu menu = new SelectMenu(getContext(), popList);
                        menu.setClickSelectListener(new SelectMenu.clickSelectMenuListener() {
                            @Override
                            public void click(int position) {
                                if (position == 2) {
                                    SharePopupWindow popupWindow = new SharePopupWindow(getContext(), 4, arcId);
                                    popupWindow.showAsDropDown(iv_menu_more, 0, PxUtils.dipTopx(-48));
                                } else if (position == 1) {
                                    // The same login gate as in the other menus: when loginState
                                    // reads false, the message page is skipped and login opens
                                    // instead.
                                    if (OdyApplication.getValueByKey("loginState", false)) {
                                        JumpUtils.ToWebActivity("h5", OdyApplication.H5URL +"/my/my-message.html", 4, -1, "");
                                    } else {
                                        JumpUtils.ToActivity("login");
                                    }
                                } else if (position == 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("choose_item", 0);
                                    JumpUtils.ToActivity("main", bundle);
                                }
                            }
                        });
                        menu.showAsDropDown(iv_menu_more, PxUtils.dipTopx(-55), 0);
                    }
                }
            }
        });
    }

    @Override
    public void collectSuccess(BaseRequestBean bean) {
        // Only a code of "0" shows the "collected successfully" toast. Any other code gives no
        // feedback here.
        if(bean.code.equals("0")){
            ToastUtils.showShort("收藏成功");
        }
    }
}
