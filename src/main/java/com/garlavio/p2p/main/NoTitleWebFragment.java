package com.garlavio.p2p.main;

import android.view.View;

import com.garlavio.p2p.webactivity.WebFragment;

/**
 * The web page fragment without its title bar, for a tab whose page draws its own.
 */
public class NoTitleWebFragment extends WebFragment {

    @Override
    public void initView(View view) {
        super.initView(view);
        // rl_web_title exists only after super.initView has bound the views.
        rl_web_title.setVisibility(View.GONE);
    }
}
