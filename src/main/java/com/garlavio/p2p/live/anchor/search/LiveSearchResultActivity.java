/*
 * Shows search results for a keyword and lets the user mark products, keeping the shared selection
 * in SelectProductActivity.mSelected in view. A SearchPresenterImp fetches results into
 * showSearchList. That method fills the list and records "keyword#count" in the same history store
 * AnchorSearchActivity reads. A horizontal strip lists the selected products, above a button
 * labelled with their count. When vlId is empty, pressing it opens CoverActivity with the
 * selection; otherwise it sends the selected ids to the presenter, whose updateSuccess then opens
 * AnchorVideoPlayActivity.
 */
package com.garlavio.p2p.live.anchor.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.anchor.cover.CoverActivity;
import com.garlavio.p2p.live.anchor.live.AnchorVideoPlayActivity;
import com.garlavio.p2p.live.anchor.select.RecyclerViewSelectedAdapter;
import com.garlavio.p2p.live.anchor.select.SelectProductActivity;
import com.garlavio.p2p.live.anchor.shopbean.SearchProductBean;
import com.garlavio.p2p.live.anchor.shopbean.SelectedProduct;
import com.garlavio.p2p.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 搜索结果界面
 *
 */

public class LiveSearchResultActivity extends BaseActivity implements View.OnClickListener, SearchActView, RecyclerViewSelectedAdapter.RvDeleteRefreshListener, SearchAdapter.clickRecommendListener {

    private ImageView iv_back;
    private RecyclerView rc_show;
    private ListView lv_search;
    private LinearLayout lay_null, lay_bottom_bar;
    private TextView tv_sure;
    private EditText et_input;
    private SearchAdapter mSearchAdapter;
    private String keyWord = "";
    private RecyclerViewSelectedAdapter mRcAdapter;
    private SearchPresenterImp presenter;
    private String vlId;
    private Intent mIntent;
    @Override
    public void initPresenter() {
        presenter = new SearchPresenterImp(this);
        // Reads et_input, so initView must already have set it and filled it with the keyword from
        // the intent.
        presenter.getSearchList(et_input.getText().toString().trim());
    }

    @Override
    public int bindLayout() {
        return R.layout.live_activity_live_search_result;
    }

    @Override
    public void initView(View view) {
        iv_back = view.findViewById(R.id.iv_back);
        rc_show = view.findViewById(R.id.rv_search_result_product);
        tv_sure = view.findViewById(R.id.tv_search_result_product_sure);
        lv_search = view.findViewById(R.id.lv_search_result);
        et_input = view.findViewById(R.id.et_search_result_input);
        lay_null = view.findViewById(R.id.lay_search_null);
        lay_bottom_bar = view.findViewById(R.id.lay_search_bottom_bar);

        lay_null.setVisibility(View.VISIBLE);
        lv_search.setVisibility(View.GONE);

        // The strip adapter works over the static mSelected list, so selections made on other
        // pages show here too.
        mRcAdapter = new RecyclerViewSelectedAdapter(this, SelectProductActivity.mSelected);
        mRcAdapter.setRvDeleteRefreshListener(this);
        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rc_show.setLayoutManager(lm);
        rc_show.setAdapter(mRcAdapter);

        String format = getResources().getString(R.string.select_product);
        // The string resource takes one argument, filled with the selected count as text. The same
        // relabelling follows every change to the selection.
        String result = String.format(format, SelectProductActivity.mSelected.size() + "");
        tv_sure.setText(result);
        // The intent must carry "keyWord". setSelection uses its length to put the cursor at the
        // end of the text.
        keyWord = getIntent().getStringExtra("keyWord");
        et_input.setText(keyWord);
        et_input.setSelection(keyWord.length());
        vlId = getIntent().getExtras().getString("vlId", "");
        initEvent();
    }

    @Override
    public void initListener() {

    }

    private void initEvent() {
        iv_back.setOnClickListener(this);
        tv_sure.setOnClickListener(this);
        et_input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter with non-empty text hides the keyboard and runs a new search; the result
                // arrives through showSearchList.
                if((keyCode == KeyEvent.KEYCODE_ENTER)&&(event.getAction() == KeyEvent.ACTION_DOWN)){
                    String name = et_input.getText().toString();
                    if (!name.isEmpty()) {
                        StringUtils.hideSoftInput(et_input);
                        presenter.getSearchList(name);
                        return  true;
                    }
                }
                return  false;
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {
        // The bottom bar, with the strip and confirm button, is shown only while something is
        // selected; this is checked on every resume.
        if (SelectProductActivity.mSelected.size() > 0)
            lay_bottom_bar.setVisibility(View.VISIBLE);
        else
            lay_bottom_bar.setVisibility(View.GONE);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onClick(View v) {
        if (v.equals(iv_back)) {
            // Back opens SelectProductActivity instead of finishing this page.
            mIntent = new Intent(this, SelectProductActivity.class);
            startActivity(mIntent);
        } else if (v.equals(tv_sure)) {

            // An empty vlId leads to CoverActivity; a non-empty one updates the products tied to
            // that vlId.
            if (vlId.equals("")) {
                if (mRcAdapter != null) {
                    Bundle bundle = new Bundle();
                    // The list itself is cast to Serializable, so the list type behind mSelected
                    // must be serializable.
                    bundle.putSerializable("selected", (Serializable) SelectProductActivity.mSelected);
                    mIntent = new Intent(this,CoverActivity.class);
                    mIntent.putExtras(bundle);
                    startActivity(mIntent);
                }
            }else {
                StringBuilder str = new StringBuilder();
                if (SelectProductActivity.mSelected != null && SelectProductActivity.mSelected.size() > 0){

                    // Ids are joined with commas and no trailing one: selections 12 and 34 give
                    // "12,34". With nothing selected the string is empty.
                    int n = SelectProductActivity.mSelected.size();
                    for (int i = 0; i < n; i++) {
                        if (i == n - 1)
                            str.append(SelectProductActivity.mSelected.get(i).mpId);
                        else
                            str.append(SelectProductActivity.mSelected.get(i).mpId + ",");
                    }
                }
                String mpIds = str.toString();
                presenter.upDateSelectProduct(mpIds, vlId);
            }
        }
    }

    @Override
    public void showSearchList(SearchProductBean data) {
        // data.getData() must be non-null. A non-empty list gets a new adapter with this page as
        // its recommend listener.
        if (data.getData().getProductList() != null && data.getData().getProductList().size() > 0) {
            mSearchAdapter = new SearchAdapter(this, data.getData().getProductList());
            mSearchAdapter.setRecommendListener(this);
            lv_search.setAdapter(mSearchAdapter);
            lay_null.setVisibility(View.GONE);
            lv_search.setVisibility(View.VISIBLE);
            // Saved as the trimmed field text plus "#" and the result count, e.g. "shoes#7"; an
            // empty result saves "shoes#0". Either way, every finished search enters the history.
            String name = et_input.getText().toString().trim() + "#" + data.getData().getProductList().size();
            save(name);
        } else {
            // Removing the adapter drops the old rows along with the switch to the empty layout.
            lv_search.setAdapter(null);
            lay_null.setVisibility(View.VISIBLE);
            lv_search.setVisibility(View.GONE);
            String name = et_input.getText().toString().trim() + "#0";
            save(name);
        }
    }

    @Override
    public void searchError() {

    }

    @Override
    public void updateSuccess() {
        // Reached after the presenter reports that the selected products were updated.
        Intent intent = new Intent(LiveSearchResultActivity.this, AnchorVideoPlayActivity.class);
        startActivity(intent);
    }


    @Override
    public void rvDeleteRefresh(SelectedProduct delete) {
        // The product leaves the shared selection first, so the label below counts the list after
        // removal.
        SelectProductActivity.deleteFromSelected(delete);
        deleteSelectedProduct(delete);
        String format = getResources().getString(R.string.select_product);
        String result = String.format(format, SelectProductActivity.mSelected.size() + "");
        tv_sure.setText(result);
    }

    public void deleteSelectedProduct(SelectedProduct delete) {
        // Starts as an empty list, so with no search adapter the loop below finds nothing.
        List<SearchProductBean.ProductList> mData = new ArrayList<>();
        if (mSearchAdapter != null) {
            mData = mSearchAdapter.getData();
        }

        if (mData != null) {
            int n = mData.size();
            int k = -1;
            for (int i = 0; i < n; i++) {
                // Ids are compared as text and the loop stops at the first match. Only a row found
                // in the results gets its recommend button reset to the unselected label, colour
                // and background.
                if (delete.mpId.equals(mData.get(i).getMpId() + "")) {
                    k = i;
                    break;
                }
            }
            if (k != -1 && lv_search != null) {

                View view = getViewByPosition(k, lv_search);
                if (view != null) {
                    TextView tv_recommend = view.findViewById(R.id.tv_product_recommend);
                    tv_recommend.setText(R.string.recommend_product);
                    tv_recommend.setTextColor(getResources().getColor(R.color.red2));
                    tv_recommend.setBackgroundResource(R.drawable.live_start_btn_bg);
                    return;
                }

            }
        }
    }


    public View getViewByPosition(int pos, ListView listView) {
        // Visible positions map to a child by offset from the first visible one; others get a
        // fresh row view from the adapter, as in PurchasedFragment.
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }

    }

    /**
     * Same history rule as AnchorSearchActivity.save: at most five entries, a repeated keyword
     * moves to the end with its new count, and a full history with no repeat drops its oldest
     * entry. The preferences are opened anew on each call.
     */
    private void save(String str) {

        SharedPreferences preferences;
        preferences = this.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        String[] hisArrays = preferences.getString("history", "").split("::");

        int length = hisArrays.length;

        if (length >= 5) length = 5;

        StringBuilder strb = new StringBuilder();
        int key = length;

        for (int i = 0; i < length; i++) {

            if (!hisArrays[i].isEmpty()) {

                String pre = new String(hisArrays[i]);

                pre = pre.substring(0, pre.indexOf("#"));
                String next = new String(str);
                // Both the stored entries and str must contain '#', or substring fails.
                next = next.substring(0, next.indexOf("#"));
                if (pre.equals(next))
                    key = i;
                else
                    strb.append(hisArrays[i] + "::");
            }
        }

        if (key == length && length == 5) {  // 历史已满且无重复时，丢弃最早的一条
            strb = new StringBuilder();
            for (int i = 1; i < length; i++)
                strb.append(hisArrays[i] + "::");
        }

        strb.append(str + "::");
        // commit writes synchronously, so AnchorSearchActivity sees the entry when it resumes.
        preferences.edit().putString("history", strb.toString()).commit();
    }

    @Override
    public void addRecommend(SelectedProduct product) {
        // The label reads mSelected's size after the adapter call, and the bottom bar is shown
        // because the selection now holds something.
        mRcAdapter.addSingelDatas(product);
        lay_bottom_bar.setVisibility(View.VISIBLE);
        String format = getResources().getString(R.string.select_product);
        String result = String.format(format, SelectProductActivity.mSelected.size() + "");
        tv_sure.setText(result);
    }

    @Override
    public void deleteRecommend(SelectedProduct product) {
        // The strip adapter removes the product, then the label is recomputed from mSelected's
        // size.
        mRcAdapter.deleteData(product);
        String format = getResources().getString(R.string.select_product);
        String result = String.format(format, SelectProductActivity.mSelected.size() + "");
        tv_sure.setText(result);
    }
}
