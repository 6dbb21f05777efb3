/*
 * Presenter contract for the category screen: two category fetches plus helpers that show or hide
 * views.
 */
package com.garlavio.p2p.classesification;

import android.view.View;

public interface ClassificationPresent {
    void getCategoryListByNet();
    void getCategoryList2ByNet( String parentId, String level);
    void showView(View view);
    void hideView(View... views);
}
