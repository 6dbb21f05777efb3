package com.garlavio.p2p.webactivity;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garlavio.p2p.R;
import com.garlavio.p2p.base.BaseFragment;

/**
 * A web page as a fragment: loads the URL given by setUrl under the title the page brings. An
 * article page (query arcId) sets isArcFlag and arcId.
 */
public class WebFragment extends BaseFragment {
    protected WebView web_show;
    protected TextView iv_menu_more;
    protected boolean isArcFlag;
    protected String arcId;
    protected View rl_web_title;
    private TextView tv_web_title;
    private String url;

    @Override
    public int bindLayout() {
        return R.layout.web_page;
    }

    @Override
    public void initView(View view) {
        web_show = view.findViewById(R.id.web_show);
        iv_menu_more = view.findViewById(R.id.iv_menu_more);
        rl_web_title = view.findViewById(R.id.rl_web_title);
        tv_web_title = view.findViewById(R.id.tv_web_title);
        // The fragment shows no back control.
        view.findViewById(R.id.tv_web_back).setVisibility(View.GONE);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void doBusiness(Context mContext) {
        load();
    }

    /**
     * The page to show; loaded at once when the view is already there.
     */
    public void setUrl(String url) {
        this.url = url;
        // Before initView the WebView is null; the URL is only kept, and doBusiness loads it.
        if (web_show != null) {
            load();
        }
    }

    /**
     * With no URL set yet nothing loads and arcId is null.
     */
    private void load() {
        arcId = WebPage.arcId(url);
        isArcFlag = arcId != null;
        WebPage.load(web_show, url, tv_web_title);
    }
}
