/*
 * Reads the launch extras once in doBusiness, works out arcId, isArcFlag and help from the URL
 * into protected fields, sets up the title bar and hands the URL to WebPage.load. The back arrow
 * and the system back key both go through onBackPressed, which walks the WebView's history before
 * leaving the screen.
 */
package com.garlavio.p2p.webactivity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.R;
import com.garlavio.p2p.base.BaseActivity;

/**
 * A web page screen opened by JumpUtils.ToWebActivity with the extras "url", "type" (2 plain, 3
 * headline shown with its "icon", 4 messages) and "title" (the page's own title when empty).
 * An article page (query arcId) sets isArcFlag and arcId; a help page (query help=1) sets help.
 */
public class WebActivity extends BaseActivity {
    /**
     * Only the headline type changes the title bar here; every other type shows the text title.
     */
    private static final int TYPE_HEADLINE = 3;
    protected WebView web_show;
    protected TextView iv_menu_more;
    protected boolean isArcFlag;
    protected String arcId;
    protected int help;
    private TextView tv_web_back;
    private TextView tv_web_title;
    private ImageView iv_web_title_icon;

    @Override
    public int bindLayout() {
        return R.layout.web_page;
    }

    @Override
    public void initView(View view) {
        web_show = view.findViewById(R.id.web_show);
        iv_menu_more = view.findViewById(R.id.iv_menu_more);
        tv_web_back = view.findViewById(R.id.tv_web_back);
        tv_web_title = view.findViewById(R.id.tv_web_title);
        iv_web_title_icon = view.findViewById(R.id.iv_web_title_icon);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initListener() {
        super.initListener();
        tv_web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same path as the system back key, so the arrow also steps back through the
                // page history first.
                onBackPressed();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        // Missing extras become an empty Bundle, so the lookups below give null and 0 instead of
        // failing.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        String url = extras.getString("url");
        String title = extras.getString("title");
        // -1 means no icon was passed; a headline without one falls back to the text title.
        int icon = extras.getInt("icon", -1);
        arcId = WebPage.arcId(url);
        isArcFlag = arcId != null;
        help = WebPage.help(url);
        if (extras.getInt("type") == TYPE_HEADLINE && icon != -1) {
            iv_web_title_icon.setImageResource(icon);
            iv_web_title_icon.setVisibility(View.VISIBLE);
            tv_web_title.setVisibility(View.GONE);
        } else {
            tv_web_title.setText(title);
        }
        WebPage.load(web_show, url, TextUtils.isEmpty(title) ? tv_web_title : null);
    }

    @Override
    public void onBackPressed() {
        // Each back press steps one page back in the WebView, and only at its first page does the
        // screen close.
        if (web_show.canGoBack()) {
            web_show.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }
}
