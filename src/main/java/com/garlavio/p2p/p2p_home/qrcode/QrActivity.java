/*
 * Shows the shop owner's phone, name and avatar with a QR code of the share link, and lets the
 * user save that code or open a message or share menu. initPresenter fires the shop-info and share
 * requests together, and their replies fill separate views through initShopInfo and initShareInfo,
 * so either may arrive first. initShareInfo keeps the link in url and the shown QR in bitmap. A
 * long press re-encodes url to save the image, and destroy recycles bitmap. The more icon opens a
 * menu built from the parallel menuStr and menuRes arrays.
 */
package com.garlavio.p2p.p2p_home.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.base.ShopInfoBean;
import com.garlavio.p2p.p2p_home.R;
import com.garlavio.p2p.utils.BitmapUtil;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.PxUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.p2p.views.CircleImageView;
import com.garlavio.p2p.views.ProgressDialog.CustomDialog;
import com.garlavio.p2p.views.basepopupwindow.MenuPopBean;
import com.garlavio.p2p.views.basepopupwindow.SelectMenu;
import com.garlavio.p2p.views.zxingview.QrUtils;

import dsshare.SharePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class QrActivity extends BaseActivity implements View.OnClickListener, QrView {
    private TextView tv_userphone;
    private TextView tv_username;
    private CircleImageView img_user_photos;
    private ImageView iv_back;
    private ImageView iv_qr;
    private ImageView iv_more;
    private TextView tv_title;
    // 菜单列表
    private String[] menuStr = new String[]{"消息", "分享"};
    /**
     * Must match menuStr in length and order, because index i pairs a label with its icon and the
     * menu handler treats 0 as message and 1 as share.
     */
    private int[] menuRes = new int[]{R.drawable.ic_message, R.drawable.ic_share};
    private Bitmap bitmap;
    /**
     * Set from linkUrl (the shown QR's link) and used only when the QR image is saved.
     */
    private String url;//保存二维码图片的地址
    private QrPresenter mPresenter;

    @Override
    public void initPresenter() {
        mPresenter = new QrImpl(this);
        mPresenter.getShopInfo();
        mPresenter.getShare();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void initView(View view) {
        iv_back = view.findViewById(R.id.iv_back);
        iv_qr = view.findViewById(R.id.iv_qr);
        iv_more = view.findViewById(R.id.iv_more);
        tv_userphone = view.findViewById(R.id.tv_userphone);
        tv_username = view.findViewById(R.id.tv_username);
        img_user_photos = view.findViewById(R.id.img_user_photos);
        tv_title = view.findViewById(R.id.tv_title);
    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        iv_qr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                CustomDialog dialog = new CustomDialog(getContext(), "确定保存二维码图片?", 2);
                dialog.SetCustomDialogCallBack(new CustomDialog.CustomDialogCallBack() {
                    @Override
                    public void Confirm() {
                        // The saved image encodes url, the same link as the one shown; before
                        // initShareInfo sets url it is null.
                        Bitmap bitmap = QrUtils.createQr(url, PxUtils.dipTopx(135), PxUtils.dipTopx(135));
                        // The toast text ends with whatever saveBitmapFile returns.
                        ToastUtils.showShort("成功保存图片到" + BitmapUtil.saveBitmapFile(bitmap));
                    }
                });
                dialog.show();
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {
        // bitmap stays null when no share data arrived, so this check is needed.
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.equals(iv_back)) {
            finish();
        }
        if (v.equals(iv_more)) {
            // The menu is rebuilt from the arrays on every tap.
            List<MenuPopBean> popList = new ArrayList<>();
            for (int i = 0; i < menuStr.length; i++) {
                MenuPopBean bean = new MenuPopBean();
                bean.content = menuStr[i];
                bean.picRes = menuRes[i];
                popList.add(bean);
            }
            SelectMenu menu = new SelectMenu(this, popList);
            menu.setClickSelectListener(new SelectMenu.clickSelectMenuListener() {
                @Override
                public void click(int position) {
                    if (position == 0) {
                        // Stored loginState defaults to false, so a missing value sends the user
                        // to login.
                        if (OdyApplication.getValueByKey("loginState", false)) {
                            JumpUtils.ToActivity("message");
                        } else {
                            JumpUtils.ToActivity("login");
                        }
                    } else if (position == 1) {
                        // When the app scheme is saas, sharing only shows a toast.
                        if (OdyApplication.SCHEME.equals("saas")) {
                            ToastUtils.showShort(getString(R.string.waite_code));
                        } else {
                            SharePopupWindow popupWindow = new SharePopupWindow(getContext(), 1, "");
                            popupWindow.showAsDropDown(iv_more, 0, PxUtils.dipTopx(-48));
                        }
                    }
                }
            });

            menu.showAsDropDown(iv_more, PxUtils.dipTopx(-55), 0);
        }
    }

    @Override
    public void initShopInfo(ShopInfoBean bean) {
        // Without data nothing is shown, and the avatar loads only when its URL is present.
        if (bean.data != null) {
            tv_userphone.setText(bean.data.mobile);
            tv_username.setText(bean.data.name);
            if (bean.data.headPicUrl != null) {
                GlideUtil.display(getContext(), bean.data.headPicUrl).into(img_user_photos);
            }
        }
    }

    @Override
    public void initShareInfo(ShareInfoBean bean) {
        if (bean.data != null) {
            // url and the displayed QR come from the same linkUrl, so the saved image matches what
            // is shown.
            url = bean.data.linkUrl;
            bitmap = QrUtils.createQr(bean.data.linkUrl, PxUtils.dipTopx(135), PxUtils.dipTopx(135));
            iv_qr.setImageBitmap(bitmap);
        }
    }

    @Override
    public Context context() {
        return getContext();
    }
}
