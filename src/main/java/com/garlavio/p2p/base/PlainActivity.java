/*
 * Serves as the whole body of the many screens that extend it without code of their own. The
 * shared layout shows the Activity's title, and the back button closes the screen. Its remaining
 * hooks do nothing.
 */
package com.garlavio.p2p.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garlavio.p2p.R;

/**
 * A screen that only shows its title (the manifest's label) and goes back.
 */
public class PlainActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_plain;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_plain_title)).setText(getTitle());
        // finish drops this screen and returns to the one below it.
        view.findViewById(R.id.iv_plain_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initPresenter() {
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
