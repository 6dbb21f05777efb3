/*
 * Callbacks the main screen exposes for init data, its context and the cart count.
 */
package com.garlavio.p2p.main;

import android.content.Context;

import com.garlavio.p2p.base.BaseView;

public interface MainView extends BaseView {
    void initData(InitDataBean initData);

    Context context();

    void initCartNum(int num);
}
