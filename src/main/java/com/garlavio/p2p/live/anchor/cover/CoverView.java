/*
 * Callbacks CoverPresenterImpl uses to return the results of creating a live session, uploading a
 * cover, and loading the last broadcast and recommended products.
 */
package com.garlavio.p2p.live.anchor.cover;

import com.garlavio.p2p.base.BaseView;
import com.garlavio.p2p.live.Endoflivevido.RecommdProdutBean;
import com.garlavio.p2p.live.audience.live.VideoDetailBean;

public interface CoverView extends BaseView{

    void createSuccess(CreatedLiveBean bean);

    void uploadSuccess(UpLoadBean uploadBean);

    void upLoadError();

    void showLast(VideoDetailBean videoDetailBean);

    void recommendProduct(RecommdProdutBean recommdProdutBean);
}
