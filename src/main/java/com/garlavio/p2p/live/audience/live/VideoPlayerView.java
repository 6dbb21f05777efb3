/*
 * Callbacks the live video presenter uses to push results to the screen: fan photos, stream
 * details, chat-room login, follow state, share outcome, recommended products, cart confirmation,
 * and a request to close.
 */
package com.garlavio.p2p.live.audience.live;

import com.garlavio.p2p.live.Endoflivevido.RecommdProdutBean;

import java.util.List;

public interface VideoPlayerView {
    void setFansPhotos(List<FansBean.Data> datas);
     void setVideoDetail(VideoDetailBean.DataEntity data);
     void loginChatroom(String easemobUsername, String easemobPassword, String chatroomId,int userId);
     void finishActivity();
     void setFollow(int isFollow);
     void followChangeUI();
     void shareErrorBack(int target);
     void shareComplete();

     void listprdutInfotoanchor(RecommdProdutBean data);

     void addShopCarCode(String code);
}
