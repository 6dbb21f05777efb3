package com.garlavio.p2p.main;

public interface MainPresenter {
    /**
     * The first argument receives the version code from MainActivity.
     */
    void initApp(String versionName, String packageName);

    void initCartNum();

}
