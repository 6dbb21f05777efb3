/*
 * Extends BaseView with the callbacks a category presenter uses: a top-level Category list, a
 * second-level SecCategoryBean or null, a replacement list for an item, and an error code.
 */
package com.garlavio.p2p.classesification;

import android.content.Context;

import com.garlavio.p2p.base.BaseView;
import com.garlavio.p2p.classesification.Bean.Category;
import com.garlavio.p2p.classesification.Bean.SecCategoryBean;

public interface ClassificationView extends BaseView{
    Context getContext();
    void getCategoryListByNet(Category response);
    void getCategoryList2ByNet(SecCategoryBean response);
    void getDateByitem(Category response,String id);
    void lodingError(int errorCode);
}
