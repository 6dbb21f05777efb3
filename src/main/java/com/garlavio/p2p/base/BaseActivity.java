/*
 * Gives each screen a fixed start-up order and a shared loading dialog. onCreate makes the
 * Operation helper and inflates the layout from bindLayout. It then calls initView with the root,
 * initPresenter, initListener and doBusiness in that order, so a presenter can use views already
 * found and doBusiness can use both. onResume and onPause keep bActive in step with the screen,
 * and onDestroy hides the dialog before calling destroy.
 */
package com.garlavio.p2p.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * Template of every screen: bindLayout, initView(root), initPresenter, initListener, doBusiness,
 * then resume() on each onResume and destroy() on onDestroy.
 */
public abstract class BaseActivity extends FragmentActivity implements BaseView {
    protected String TAG = getClass().getSimpleName();
    /**
     * True while the screen is resumed.
     */
    protected boolean bActive;
    protected int pageCode;
    /**
     * This is set before the layout is inflated, so every hook from initView on may use it.
     */
    protected Operation mBaseOperation;
    /**
     * The dialog is made on the first showLoading and reused after that.
     */
    private ProgressDialog loading;

    public abstract int bindLayout();

    public abstract void initView(View view);

    public abstract void initPresenter();

    public abstract void doBusiness(Context mContext);

    public abstract void resume();

    public abstract void destroy();

    public void initListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseOperation = new Operation(this);
        View root = getLayoutInflater().inflate(bindLayout(), null);
        setContentView(root);
        initView(root);
        initPresenter();
        initListener();
        doBusiness(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        bActive = true;
        resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bActive = false;
    }

    @Override
    protected void onDestroy() {
        // A showing dialog is dismissed before the screen goes away, so it is not left attached to
        // a closing window.
        hideLoading();
        destroy();
        super.onDestroy();
    }

    public Context getContext() {
        return this;
    }

    /**
     * Brings the top of the given scrolling view into sight.
     */
    public void showTop(View view) {
        view.scrollTo(0, 0);
    }

    @Override
    public void showLoading() {
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
        }
        // Showing a dialog on a finishing screen can fail, so in that case the dialog is only
        // created, not shown.
        if (!isFinishing()) {
            loading.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * Opens other screens of the app for an Activity.
     */
    public static class Operation {
        private final Activity activity;

        public Operation(Activity activity) {
            this.activity = activity;
        }

        public void forward(Class<?> target) {
            activity.startActivity(new Intent(activity, target));
        }
    }
}
