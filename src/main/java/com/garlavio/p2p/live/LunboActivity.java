/*
 * Shows a banner's target page in a WebView, taking the address from the "url" field of the JSON
 * string in the "params" extra.
 */
package com.garlavio.p2p.live;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LunboActivity extends BaseActivity {//banner 轮播

    WebView webview;

    @Override
    public void initPresenter() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public int bindLayout() {
        return R.layout.live_activity_lunbo;
    }

    @Override
    public void initView(View view) {
        webview = view.findViewById(R.id.webview);
        String url = null;

        String params = getIntent().getStringExtra("params");
        // With no params, or JSON that fails to parse, url stays null; JSON without a "url" field
        // gives an empty string from optString.
        if (!StringUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                url = jsonObject.optString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        webview.loadUrl(url);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initListener() {

    }
}
