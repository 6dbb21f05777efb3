/*
 * Loads a user's profile through a presenter and lets the user pick a sex from a popup.
 * initPresenter takes the user id from the launching intent and creates the presenter. doBusiness
 * then asks the presenter to fetch the data, and the result comes back through userInfo, which
 * fills in the avatar and nickname and a fixed not-set signature. Sex choices come back through
 * chooseMan or chooseWoman, which only update the label and close the popup.
 */
package com.garlavio.p2p.live.anchor.anchorPager.videoSetting.modificationdata;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.audience.userPage.UserPageBean;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.views.CircleImageView;

/**
 * Profile editing screen. The sex row opens the sex picker; the nickname and signature rows do
 * nothing yet.
 */
public class ModificationDataActivity extends BaseActivity implements View.OnClickListener , SexWindow.SexChooseBack,ModificationView{


    private RelativeLayout relatv_choose_sex;
    private TextView tv_sex;

    private CircleImageView img_head;//头像
    private RelativeLayout relatv_nickname;//昵称
    private RelativeLayout relatv_signature;//签名
    private TextView tv_nickname;//昵称
    private TextView tv_signature;//签名

    private SexWindow mPopupwindow;

    private ImageView iv_back;

    /**
     * Set to 0 when the intent lacks the anchorUserId extra, and sent as-is to the presenter.
     */
    private int userId;
    private ModificationPresenter presenter;

    @Override
    public void initPresenter() {
        userId =getIntent().getIntExtra("anchorUserId",0);
        // The presenter keeps this activity as its view and calls back into showLoading,
        // hideLoading and userInfo.
        presenter=new ModificationPresenterImpl(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.live_activity_modification_data;
    }

    @Override
    public void initView(View view) {
        relatv_choose_sex = view.findViewById(R.id.relatv_choose_sex);
        tv_sex = view.findViewById(R.id.tv_sex);

        relatv_nickname = view.findViewById(R.id.relatv_nickname);//昵称
        relatv_signature = view.findViewById(R.id.relatv_signature);//签名

        tv_nickname = findViewById(R.id.tv_nickname);
        tv_signature = findViewById(R.id.tv_signature);

        img_head = findViewById(R.id.img_head);

        iv_back = findViewById(R.id.iv_back);
    }

    @Override
    public void initListener() {
        iv_back.setOnClickListener(this);
        relatv_choose_sex.setOnClickListener(this);
        relatv_nickname.setOnClickListener(this);
        relatv_signature.setOnClickListener(this);
        // Built once here and reused on every tap of the sex row. setCallBack routes its choices
        // to chooseMan and chooseWoman.
        mPopupwindow = new SexWindow(this);
        mPopupwindow.setCallBack(this);
    }

    @Override
    public void doBusiness(Context mContext) {
            // Depends on initPresenter having already assigned presenter and userId.
            presenter.userInfo(userId);
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.relatv_choose_sex){
            // Shown anchored below the row that was tapped.
            mPopupwindow.showAsDropDown(v);
        }else if(v.getId()==R.id.relatv_nickname){//昵称

        }else if(v.getId()==R.id.relatv_signature){//签名

        }else if(v.getId()==R.id.iv_back){
            finish();
        }
    }

    @Override
    public void chooseMan() {
        // Only the label changes here, and nothing is sent to the server.
        tv_sex.setText(getResources().getString(R.string.man));
        mPopupwindow.dismiss();
    }

    @Override
    public void chooseWoman() {
        tv_sex.setText(getResources().getString(R.string.woman));
        mPopupwindow.dismiss();
    }

    @Override
    public void userInfo(UserPageBean userPageBean) {
        if(userPageBean!=null){
            // Avatar loading is skipped for a null or empty URL, which leaves img_head with its
            // layout image.
            if(!TextUtils.isEmpty(userPageBean.getData().getHeadPicUrl()))
            GlideUtil.display(this, userPageBean.getData().getHeadPicUrl()).into(img_head);
        // A null nickname shows as an empty field.
        tv_nickname.setText(userPageBean.getData().getNickname());
        // The signature always shows the not-set string, whatever the response contains.
        tv_signature.setText(getResources().getString(R.string.noset));
        }
    }
}
