/*
 * Shows the page named by the caller's url intent extra in a WebView with JavaScript on, caching
 * off and file access denied.
 */
package com.garlavio.p2p.p2p_home.qrcode;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.p2p_home.R;

public class SweepResultActivity extends BaseActivity {
    private WebView web_show;
    private String url;

    @Override
    public void initPresenter() {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_sweepresult;
    }

    @Override
    public void initView(View view) {
        web_show = view.findViewById(R.id.web_show);
        WebSettings ws = web_show.getSettings();
        ws.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches from the network each time, never from the cache.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setAllowFileAccess(false);
        ws.setAllowFileAccessFromFileURLs(false);
        ws.setAllowUniversalAccessFromFileURLs(false);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // The starting intent must carry the address as a String extra named url.
        url = getIntent().getStringExtra("url");
        web_show.loadUrl(url);
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }
}
