/*
 * Runs the same start-up order as BaseActivity, but for fragments. onCreateView inflates
 * bindLayout, then calls initView, initPresenter, initListener and doBusiness before returning the
 * root. Loading is handed to the hosting Activity.
 */
package com.garlavio.p2p.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Template of every tab and page: bindLayout, initView(root), initPresenter, initListener,
 * doBusiness.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    public abstract int bindLayout();

    public abstract void initView(View view);

    public abstract void initPresenter();

    public abstract void doBusiness(Context mContext);

    public void initListener() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment manager adds the view itself, so it is inflated against the container
        // without being attached to it.
        View root = inflater.inflate(bindLayout(), container, false);
        initView(root);
        initPresenter();
        initListener();
        doBusiness(getActivity());
        return root;
    }

    /**
     * The hosting Activity, so that callers can use it as one.
     */
    @Override
    public FragmentActivity getContext() {
        // This is null while the fragment is not attached to an Activity.
        return getActivity();
    }

    public BaseActivity.Operation getOperation() {
        // A new helper is made on each call.
        return new BaseActivity.Operation(getActivity());
    }

    public void showTop(View view) {
        view.scrollTo(0, 0);
    }

    @Override
    public void showLoading() {
        // When the host is not a BaseView, no dialog is shown or hidden.
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof BaseView) {
            ((BaseView) getActivity()).hideLoading();
        }
    }
}
