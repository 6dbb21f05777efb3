/*
 * getFunc starts loading the function page, and FuncActivity calls it once in initPresenter.
 */
package com.garlavio.p2p.p2p_home.func;

public interface FuncPresenter {
    void getFunc();//获取页面数据
}
