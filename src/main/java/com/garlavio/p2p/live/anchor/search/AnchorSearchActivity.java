/*
 * Keyword entry page for product search, with a list of past searches. Pressing Enter opens
 * LiveSearchResultActivity with the typed word and the vlId this page was given. Picking a history
 * entry does the same after moving that entry to the newest slot. History lives in the
 * "search_history" preferences under "history", as "keyword#count" entries joined by "::".
 * LiveSearchResultActivity writes the same store after each search, and this page reloads it on
 * every resume.
 */
package com.garlavio.p2p.live.anchor.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.live.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 输入关键字搜索页面
 */

public class AnchorSearchActivity extends BaseActivity implements setHistoryListener, View.OnClickListener {

    /**
     * Created once, on the first load, and afterwards only given new data, so the history listener
     * is set a single time.
     */
    private SearchHistoryAdapter mHistoryAdapter;
    private List<String> mHistoryData;
    private ListView lv;
    private EditText et_search;
    private ImageView iv_search_clear;
    private TextView tv_cancel;
    /**
     * Forwarded unchanged to the result page; empty when the launching intent has no "vlId".
     */
    private String vlId;
    private Intent mIntent;
    private SharedPreferences mPreferences;

    @Override
    public void initPresenter() {

    }

    @Override
    public int bindLayout() {
        return R.layout.live_activity_anchor_search;
    }

    @Override
    public void initView(View view) {
        // initData runs first, and mPreferences is set before showSeachHistory because that method
        // reads it.
        initData();
        lv = view.findViewById(R.id.lv_search_result);
        et_search = view.findViewById(R.id.et_search_header_input);
        tv_cancel = view.findViewById(R.id.tv_search_header_cancel);
        iv_search_clear = view.findViewById(R.id.iv_search_clear);
        mPreferences = this.getSharedPreferences("search_history", Context.MODE_PRIVATE);
        showSeachHistory();

        // The launching intent must carry extras; a missing "vlId" becomes an empty string.
        vlId = getIntent().getExtras().getString("vlId", "");
    }

    @Override
    public void initListener() {
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter acts only on key-down and with non-empty text. The search is not saved
                // here, since the result page records it once it has a count.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String name = et_search.getText().toString();
                    if (!name.isEmpty()) {
                        mIntent = new Intent(AnchorSearchActivity.this, LiveSearchResultActivity.class);
                        mIntent.putExtra("keyWord", et_search.getText().toString());
                        mIntent.putExtra("vlId", vlId);
                        startActivity(mIntent);
                        return true;
                    }
                }
                return false;
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon and its label show only while the field holds text and has focus.
                // The focus listener below applies the same rule, so losing focus hides them.
                if (et_search.getText().length() > 0 && et_search.hasFocus()) {
                    iv_search_clear.setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_search_clear).setVisibility(View.VISIBLE);
                    iv_search_clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            et_search.setText("");
                        }
                    });
                } else {
                    iv_search_clear.setVisibility(View.GONE);
                    findViewById(R.id.tv_search_clear).setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (et_search.getText().length() > 0 && hasFocus) {
                    iv_search_clear.setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_search_clear).setVisibility(View.VISIBLE);
                    iv_search_clear.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            et_search.setText("");
                        }
                    });
                } else {
                    iv_search_clear.setVisibility(View.GONE);
                    findViewById(R.id.tv_search_clear).setVisibility(View.GONE);
                }
            }
        });

        tv_cancel.setOnClickListener(this);
    }

    private void initData() {
        mHistoryData = new ArrayList<>();
    }


    private void showSeachHistory() {
        // Reverses the stored order so the newest entry comes first. Example: "a#3::b#0::" splits
        // into ["a#3","b#0"], because split drops the trailing empty piece, and is shown as b#0,
        // a#3. An empty store splits into one empty string.
        String[] hisArrays = mPreferences.getString("history", "").split("::");
        int count = hisArrays.length;
        String[] his = new String[count];
        for (int i = 0; i < count; i++) {
            his[i] = hisArrays[count - i - 1];
        }
        mHistoryData = Arrays.asList(his);

        if (mHistoryAdapter == null) {
            mHistoryAdapter = new SearchHistoryAdapter(this, mHistoryData);
            mHistoryAdapter.setSearchHistoryListener(this);
        } else {
            mHistoryAdapter.setData(Arrays.asList(his));
        }

        lv.setAdapter(mHistoryAdapter);

    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void resume() {
        showSeachHistory();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void clear() {
        // Wipes the whole "search_history" file, then reloads so the list empties at once.
        mPreferences.edit().clear().commit();
        showSeachHistory();
    }

    @Override
    public void search(String text) {
        // text must hold a '#', since the keyword sent on is everything before the first one. The
        // full entry, with its count, is what gets saved.
        save(text);
        String s = text.substring(0, text.indexOf("#"));
        mIntent = new Intent(this, LiveSearchResultActivity.class);
        mIntent.putExtra("keyWord", s);
        mIntent.putExtra("vlId", vlId);
        startActivity(mIntent);
        et_search.setText("");
    }

    @Override
    public void onClick(View v) {
        // Cancel clears the field before closing this page.
        if (v.equals(tv_cancel)) {
            et_search.setText("");
            AnchorSearchActivity.this.finish();
        }
    }

    /**
     * Appends an entry to the history, keeping at most five. Only the first five stored entries
     * are read. An entry whose keyword (the part before '#') matches the new one is dropped, so a
     * repeat moves to the newest slot with its new count. Example: "a#3::b#0::" plus "b#2" gives
     * "a#3::b#2::".
     */
    private void save(String str) {

        String[] hisArrays = mPreferences.getString("history", "").split("::");

        int length = hisArrays.length;

        if (length >= 5) length = 5;

        StringBuilder strb = new StringBuilder();
        // key keeps the value length unless a match is found, so key == length means no duplicate
        // was seen.
        int key = length;

        for (int i = 0; i < length; i++) {

            // Empty pieces, such as the single one from an empty store, are skipped; the others
            // must contain '#'.
            if (!hisArrays[i].isEmpty()) {

                String pre = new String(hisArrays[i]);

                pre = pre.substring(0, pre.indexOf("#"));
                String next = new String(str);
                next = next.substring(0, next.indexOf("#"));
                if (pre.equals(next))
                    key = i;
                else
                    strb.append(hisArrays[i] + "::");
            }
        }

        if (key == length && length == 5) {  // 历史已满且无重复时，丢弃最早的一条
            // Example: stored e0..e4 with no match are rebuilt as e1..e4, then the new entry is
            // appended, leaving five.
            strb = new StringBuilder();
            for (int i = 1; i < length; i++)
                strb.append(hisArrays[i] + "::");
        }

        strb.append(str + "::");

        // commit writes synchronously, so the next showSeachHistory sees the new string.
        mPreferences.edit().putString("history", strb.toString()).commit();

    }
}
