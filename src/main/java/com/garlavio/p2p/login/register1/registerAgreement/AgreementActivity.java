/*
 * Shows a service agreement in a WebView under a fixed title, and the back area closes the screen.
 */
package com.garlavio.p2p.login.register1.registerAgreement;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.login.R;
import com.garlavio.p2p.utils.StringUtils;

public class AgreementActivity extends BaseActivity {
    protected WebView wv;
    protected String linkUrl;
    protected RelativeLayout rl_big_back;
    protected TextView tv_name;
    protected View v_divide_line;
    /**
     * Chooses the page: at its default 0 initView loads the built-in registration agreement, and
     * any other value loads linkUrl.
     */
    protected int flag;

    @Override
    public int bindLayout() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initView(View view) {
        wv = view.findViewById(R.id.wv);
        rl_big_back = view.findViewById(R.id.rl_big_back);
        tv_name = view.findViewById(R.id.tv_name);
        v_divide_line = view.findViewById(R.id.v_divide_line);
        tv_name.setText("服务协议");
        // The choice is made once, when the view is built, so flag and linkUrl have to be set
        // before initView runs.
        if (flag == 0) {
            String url = "http://appport.example/api/serving/static/pages/registerAgreement.html";
            wv.loadUrl(url);
        } else if (flag != 0) {
            // An empty linkUrl leaves the WebView with no page loaded.
            if (!StringUtils.isEmpty(linkUrl)) {
                wv.loadUrl(linkUrl);
            }
        }
        rl_big_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void doBusiness(Context mContext) {
        pageCode = 4;
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void initPresenter() {

    }
}
