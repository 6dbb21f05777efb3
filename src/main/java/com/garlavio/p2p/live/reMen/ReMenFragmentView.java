/*
 * Callbacks ReMenFragment implements to show a page, report failure, hide status views or show an
 * empty page.
 */
package com.garlavio.p2p.live.reMen;

import com.garlavio.p2p.base.BaseView;

/**
 * @描述 (视图层接口)
 */
public interface ReMenFragmentView extends BaseView {

    void setReMenData(ReMenDetailBean response);
    void closeRefresh();
    void hide();
    void selectNodate();
}
