/*
 * Declares the two server calls the product picker needs for a vlId.
 */
package com.garlavio.p2p.live.anchor.select;

public interface SelectProductPresenter {

    void upDateSelectProduct(String mpIds, String vlId);

    //直播界面初始状态加载服务器已选商品
    void selectproduttoanchor(String vlId);
}
