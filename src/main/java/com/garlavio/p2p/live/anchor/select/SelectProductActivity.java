/*
 * Lets the user pick products: two ViewPager pages list favourite and purchased products, and the
 * chosen ones appear in a horizontal strip with a confirm button showing their count. The
 * selection lives in the static list mSelected, which the strip's adapter copies. For that reason
 * every change to mSelected is followed by addDatas or a new adapter, and by a refreshed count
 * label. With no vlId extra, confirming hands the list back to the caller as a result. With a
 * vlId, the stored selection is first loaded from the server through the presenter, and confirming
 * sends the mpIds back, closing only once the server accepts.
 */
package com.garlavio.p2p.live.anchor.select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.live.Endoflivevido.RecommdProdutBean;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.anchor.favorite.FavoriteAdapter;
import com.garlavio.p2p.live.anchor.favorite.FavoriteFragment;
import com.garlavio.p2p.live.anchor.purchased.PurchasedFragment;
import com.garlavio.p2p.live.anchor.search.AnchorSearchActivity;
import com.garlavio.p2p.live.anchor.shopbean.SelectedProduct;
import com.garlavio.p2p.live.anchor.shopcart.ShopCartAdapter;
import com.garlavio.p2p.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SelectProductActivity extends BaseActivity implements SelectProductView, View.OnClickListener, FavoriteAdapter.refreshRvListener, RecyclerViewSelectedAdapter.RvDeleteRefreshListener, ShopCartAdapter.refreshRvListener {

    private RelativeLayout    lay_rl;              //头布局左上返回键
    private TextView          tv_select_product_sure;
    private RecyclerView      mRecyclerView;
    private ViewPager         vp;
    private LinearLayout      lay_favorite;
    private LinearLayout      lay_purchased;
    private LinearLayout      lay_underLine;       //标签底部下划线区域
    private ImageView         iv_underLine;       //标签底部下划线图片
    private LinearLayout      lay_search;        //搜索区域
    private TextView          tv_purchased;       //已购商品
    private LinearLayout      lay_bottom_bar;
    public static final int REQUEST_SEARCH = 5;
    /**
     * Static, so it outlives this activity and keeps the previous selection on the next launch
     * unless the clear extra or a vlId resets it; being public, other classes can change it too.
     */
    public static      List<SelectedProduct>  mSelected            = new LinkedList<>();       //已选商品
    private RecyclerViewSelectedAdapter        mRcAdapter;                                      //顶部商品
    private FavoriteFragment                   mFavoriteFragment;
    private PurchasedFragment                  mPurchasedFragment;                              //已购买商品
    private TextView                           tv_favorite;
    private TextView                           tv_title;
    private List<Fragment>                     mFragList;                                       //两个Fragment
    private TabVpAdapter                       mPagerAdapter;                                   //viewPage的adapter
    private ImageView iv_show_more;
    private int     initLeft;               //ImageView移动的初始位置
    private int     ivleft       = 0 ;                    //ImageView根据ViewPage滑动数据偏移的距离
    private int     tvWidth;                             //btn的宽度
    /**
     * Width of the favourite tab, used as the distance the underline travels for each page.
     */
    private int     lay_width;
    private Intent  mIntent;
    /**
     * Stays empty when the launch carries no vlId; its emptiness decides whether confirming
     * returns a result or updates the server.
     */
    private String  vlId;
    private LinearLayout   lay_cover_select;
    private SelectProductPresenterImpl presenter;

    @Override
    public void initPresenter() {
        presenter = new SelectProductPresenterImpl(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.live_activity_select_product;
    }



    @Override
    public void initView(View view) {
        tv_select_product_sure = view.findViewById(R.id.tv_select_product_sure);
        mRecyclerView = view.findViewById(R.id.rv_selected_product);
        vp = view.findViewById(R.id.vp_select_product);
        lay_rl = view.findViewById(R.id.rl_big_back);
        lay_favorite = view.findViewById(R.id.lay_select_product_favorite);
        lay_purchased = view.findViewById(R.id.lay_select_product_purchased);
        lay_underLine = view.findViewById(R.id.lay_select_product_under);
        tv_favorite = view.findViewById(R.id.tv_select_product_favorite);
        iv_underLine = view.findViewById(R.id.iv_select_product_underLine);
        tv_purchased = view.findViewById(R.id.tv_select_product_purchased);
        lay_search = view.findViewById(R.id.lay_select_product_search);
        lay_bottom_bar = view.findViewById(R.id.lay_select_bottom_bar);
        tv_title = view.findViewById(R.id.tv_name);
        iv_show_more = view.findViewById(R.id.iv_show_more);
        iv_show_more.setImageResource(R.drawable.back);
        iv_show_more.setVisibility(View.GONE);
        lay_cover_select = findViewById(R.id.lay_cover_select);

        tv_favorite.setTextColor(getResources().getColor(R.color.red2));
        tv_title.setText(R.string.product_recommend);
        initTabAndViewPager();

        // The adapter copies mSelected as it stands now, so later changes to the list need
        // addDatas.
        if (mSelected != null) {
            mRcAdapter = new RecyclerViewSelectedAdapter(SelectProductActivity.this, mSelected);
            mRcAdapter.setRvDeleteRefreshListener(this);
            mRecyclerView.setAdapter(mRcAdapter);

            // Fills the confirm label's format string with the count as text, so three products
            // pass "3".
            String format = this.getResources().getString(R.string.select_product);
            String result = String.format(format, "" + mSelected.size());
            tv_select_product_sure.setText(result);
        }
        vlId = "";  //默认清空
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key yields the empty default, which keeps the result-returning mode.
            vlId = bundle.getString("vlId", "");

            boolean clear = bundle.getBoolean("clear", false);
            // Only the clear flag clears the old selection; other extras keep it.
            if (clear && mSelected != null) {
                mSelected.clear();
            }
            // The adapter was already built above from the old list, so it is emptied separately
            // and the label is reset to the new count of zero.
            if (clear) {
                if (mSelected != null) {
                    mSelected.clear();
                    if (mRcAdapter != null) {
                        mRcAdapter.clearDatas();
                    }
                }
                String format = this.getResources().getString(R.string.select_product);
                String result = String.format(format, "" + mSelected.size());
                tv_select_product_sure.setText(result);
            }
        }

        //服务器传递存在的商品
        if (!StringUtils.isEmpty(vlId)) {
            // The request is asynchronous, so the clear below runs before the reply arrives and
            // the reply fills an empty list without duplicates. The base calls initPresenter
            // after initView, so the presenter is made here.
            initPresenter();
            presenter.selectproduttoanchor(vlId);
            mSelected.clear();    //重新取值前先清空,避免重复
        }
        // Lays the selected strip out horizontally, left to right.
        LinearLayoutManager lm = new LinearLayoutManager(SelectProductActivity.this, LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(lm);

        initEvent();


    }



    @Override
    public void initListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Re-syncs everything from mSelected: the adapter's copy is reloaded, both pages refresh, the
     * label is recounted, and the bottom bar shows only when something is selected.
     */
    @Override
    public void resume() {
        if (mSelected.size() > 0) {
            lay_bottom_bar.setVisibility(View.VISIBLE);
        } else {
            lay_bottom_bar.setVisibility(View.GONE);
        }
        if (mRcAdapter != null) {
            mRcAdapter.addDatas(mSelected);
        }
        if (mFavoriteFragment != null) {
            mFavoriteFragment.refresh();
        }
        if (mPurchasedFragment != null) {
            mPurchasedFragment.refresh();
        }
        String format = this.getResources().getString(R.string.select_product);
        String result = String.format(format, "" + mSelected.size());
        tv_select_product_sure.setText(result);
    }

    @Override
    public void destroy() {

    }

    /**
     * List order fixes the page indices, 0 for favourites and 1 for purchased, which setTextColor
     * and the tab clicks rely on.
     */
    private void initTabAndViewPager() {
        mFragList = new ArrayList<>();
        mFavoriteFragment = new FavoriteFragment();
        mPurchasedFragment = new PurchasedFragment();

        mFragList.add(mFavoriteFragment);
        mFragList.add(mPurchasedFragment);
        mPagerAdapter = new TabVpAdapter(getSupportFragmentManager(), mFragList);
        vp.setAdapter(mPagerAdapter);
    }

    private void initEvent() {
        lay_rl.setOnClickListener(this);
        lay_search.setOnClickListener(this);
        tv_select_product_sure.setOnClickListener(this);
        lay_favorite.setOnClickListener(this);
        lay_purchased.setOnClickListener(this);

        //选中或预加载情况下调用
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * 此方法在手指滑动左右滑动的时候一直回调offset一直在0-1之间偏移 offsetPixels值
             * 一直变化偏移多少像素
             */
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // Underline offset from the page index plus the swipe fraction, in units of one
                // tab width: with lay_width 360, page 0 at offset 0.5 gives 180, and page 1 at
                // rest gives 360.
                ivleft = (int) ((lay_width) * positionOffset + lay_width * position);
                // The shift is applied later by mHandler when it handles the message, not here.
                mHandler.sendEmptyMessage(1);

            }

            //点击的时候会马上回调
            @Override
            public void onPageSelected(int position) {
                setTextColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Resets both tab labels to the plain colour, then highlights the one for page i; any other i
     * leaves both plain.
     */
    private void setTextColor(int i) {
        tv_favorite.setTextColor(getResources().getColor(R.color.textColor3));
        tv_purchased.setTextColor(getResources().getColor(R.color.textColor3));
        switch (i) {
            case 0:
                tv_favorite.setTextColor(getResources().getColor(R.color.red2));
                break;
            case 1:
                tv_purchased.setTextColor(getResources().getColor(R.color.red2));
                break;
            case 2:

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each check is independent, so a view matching none of them does nothing.
        if (v.getId() == R.id.rl_big_back) {
            SelectProductActivity.this.finish();
        }
        if (v.equals(lay_search)) {
            mIntent = new Intent(SelectProductActivity.this, AnchorSearchActivity.class);
            mIntent.putExtra("vlId", vlId);
            // The current vlId is passed on, and the result comes back under REQUEST_SEARCH.
            SelectProductActivity.this.startActivityForResult(mIntent, REQUEST_SEARCH);
        }
        if (v.equals(lay_favorite)) {
            vp.setCurrentItem(0);
        }
        if (v.equals(lay_purchased)) {
            vp.setCurrentItem(1);
        }
        if (v.getId() == R.id.tv_select_product_sure) {
            if (vlId.equals("")) {         //没有vlId时把已选商品返回给上一页
                if (mRcAdapter != null) {
                    // Result code 4 and key "selected" carry the list; the cast holds because
                    // LinkedList is Serializable. No result is set if the adapter was never made.
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selected", (Serializable) mSelected);
                    mIntent = getIntent();
                    mIntent.putExtras(bundle);
                    setResult(4, mIntent);
                }
                SelectProductActivity.this.finish();

            } else {              //有vlId时把以逗号分隔的商品id提交给服务器
                // Joins the mpIds with commas and no trailing comma, so 11, 12 and 13 give
                // "11,12,13"; an empty selection sends an empty string.
                StringBuilder str = new StringBuilder();
                if (mSelected != null && mSelected.size() > 0) {
                    int count = mSelected.size();
                    for (int i = 0; i < count; i++) {
                        if (i == count - 1) {
                            str.append(mSelected.get(i).mpId);
                        } else {
                            str.append(mSelected.get(i).mpId + ",");
                        }
                    }
                }
                String mpIds = str.toString();
                // The activity stays open until the presenter reports success through
                // updateSuccess.
                presenter.upDateSelectProduct(mpIds, vlId);
            }

        }
    }

    //已选商品变化时刷新顶部列表和确认按钮
    @Override
    public void refreshRv() {
        // Shows the bar whatever the count, then builds the adapter if none exists yet, or else
        // reloads its copy.
        lay_bottom_bar.setVisibility(View.VISIBLE);
        if (mRcAdapter == null) {
            mRcAdapter = new RecyclerViewSelectedAdapter(this, mSelected);
            mRcAdapter.setRvDeleteRefreshListener(this);
            mRecyclerView.setAdapter(mRcAdapter);
        } else {
            mRcAdapter.addDatas(mSelected);
        }
        String format = this.getResources().getString(R.string.select_product);
        String result = String.format(format, "" + mSelected.size());
        tv_select_product_sure.setText(result);
    }

    @Override
    public void rvDeleteRefresh(SelectedProduct delete) {
        if (mFavoriteFragment != null) {
            mFavoriteFragment.deleteSelectedProduct(delete);
        }
        if (mPurchasedFragment != null) {
            mPurchasedFragment.deleteSelectedProduct(delete);
        }
        String format = this.getResources().getString(R.string.select_product);
        String result = String.format(format, "" + mSelected.size());
        tv_select_product_sure.setText(result);
    }

    /**
     * Removes the first entry whose mpId equals delete.mpId, which must be non-null; an unknown
     * product leaves the list unchanged. Being static, it needs no activity instance.
     */
    public static void deleteFromSelected(SelectedProduct delete) {
        int count = mSelected.size();
        int position = -1;
        for (int i = 0; i < count; i++) {
            if (delete.mpId.equals(mSelected.get(i).mpId)) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            mSelected.remove(position);
        }

    }

    @Override
    public void recommendProduct(RecommdProdutBean response) {

        if (response.getData().getListObj() != null && response.getData().listObj.size() > 0) {
            int n = response.getData().getListObj().size();
            for (int i = 0; i < n; i++) {
                RecommdProdutBean.Data.ListObj listObj = response.getData().getListObj().get(i);
                SelectedProduct p = new SelectedProduct(listObj.getMerchantProduct().getPicUrl(), listObj.getMpId() + "");
                mSelected.add(p);
            }
            if (mRcAdapter == null) {
                mRcAdapter = new RecyclerViewSelectedAdapter(this,mSelected);
                mRcAdapter.setRvDeleteRefreshListener(this);
                mRecyclerView.setAdapter(mRcAdapter);
            } else {
                mRcAdapter.addDatas(mSelected);
            }
            lay_bottom_bar.setVisibility(View.VISIBLE);
        }
        // The pages and the label are refreshed even when the reply lists no products.
        if (mFavoriteFragment != null) {
            mFavoriteFragment.refresh();
        }
        if (mPurchasedFragment != null) {
            mPurchasedFragment.refresh();
        }

        String format = this.getResources().getString(R.string.select_product);
        String result = String.format(format, "" + mSelected.size());
        tv_select_product_sure.setText(result);
    }

    @Override
    public void updateSuccess() {
        // Reached only after the server replies with code "0".
        SelectProductActivity.this.finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Widths are known only after layout, which is why they are read here rather than in
            // initView; each regain of focus repeats the calculation.
            tvWidth = tv_favorite.getWidth();   //获取tv的宽度
            // Example: a tab layout 360 wide, a label 120 wide and a cover left of 0 give initLeft
            // 180 - 60 = 120, centring the underline under the first label.
            lay_width = lay_favorite.getWidth();

            //计算ImageView开始滑动的距离
            initLeft = lay_favorite.getWidth() / 2 - tvWidth / 2 + lay_cover_select.getLeft();

            //重新设置ImageView宽度
            ViewGroup.LayoutParams lp = iv_underLine.getLayoutParams();
            // The underline takes the label's width, so it spans exactly the text.
            lp.width = tvWidth;
            iv_underLine.setLayoutParams(lp);//将设置宽度好的布局参数重新给ImageView
            mHandler.sendEmptyMessage(1);

        }
    }

     //刷新ImageView的位置
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is handled; it is sent from the swipe callback and after focus is
            // gained.
            switch (msg.what) {
                case 1:
                    // scrollTo with a negative x moves the content right, so the underline sits at
                    // initLeft + ivleft; with the numbers above, page 1 puts it at 480, centred
                    // under a second tab of equal width.
                    lay_underLine.scrollTo(-ivleft - initLeft, 0);
                    break;
            }
        }
    };
}
