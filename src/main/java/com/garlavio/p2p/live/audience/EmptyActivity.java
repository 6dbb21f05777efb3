/*
 * Opens a WebView on the address held in the url field of the JSON string passed as the params
 * extra; the other lifecycle hooks do nothing.
 */
package com.garlavio.p2p.live.audience;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EmptyActivity extends BaseActivity {

    WebView webview;


    @Override
    public void initPresenter() {

    }

    @Override
    public int bindLayout() {
        return R.layout.live_activity_lunbo;
    }

    @Override
    public void initView(View view) {
        webview = view.findViewById(R.id.webview);
        String params = getIntent().getStringExtra("params");
        String url = null;
        if (!StringUtils.isEmpty(params)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                // optString gives an empty string when the object has no url key.
                url = jsonObject.optString("url");
            } catch (JSONException e) {
                // Malformed JSON is only logged, and url keeps the value it had before parsing.
                e.printStackTrace();
            }
        }
        webview.loadUrl(url);
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void resume() {

    }


    @Override
    public void destroy() {

    }
}
