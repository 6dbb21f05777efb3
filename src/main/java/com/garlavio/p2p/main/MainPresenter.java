/*
 * Presenter contract for the main screen: startup data loading and the cart count.
 */
package com.garlavio.p2p.main;

public interface MainPresenter {
    void initApp(String versionCode, String packageName);

    void initCartNum();

}
