/*
 * Declares the requests a live-room screen can make: stream detail, entering and leaving the live
 * room and chat room, follow state and following, fan avatars, adding goods to the cart, the
 * anchor's products, and share notices. Ids and page size are passed as strings, except the int
 * mpId and shareTarget.
 */
package com.garlavio.p2p.live.audience.live;

public interface VideoPlayerPresenter {
    /**
     * 请求直播地址
     */
    void liveVideoDetail(String id);

    /**
     * 进入直播间
     */
    void enterVideoLive(String vlId);

    /**
     * 退出直播间
     */
    void quitVideolive(String vlId);

    /**
     * 进入聊天室
     */
    void enterChatroom(String chatroomId, boolean forceInit);

    /**
     * 获取关注状态
     */
    void getFollowStatus(String anchorUserId);

    /**
     * 获取粉丝头像
     */
    void getFansPhotos(String pageSize, String vlId);

    /**
     * 关注
     */
    void addFollow(String anchorUserId);

    /**
     * 加入购物车
     */
    void addcar(int mpId, String chatRoomId, String vlId, String goodsName);
    /**
     * 获取热门的ec
     */
    void selectproduttoanchor(String vlId);
    /**
     * 分享回调通知
     */
    void share(String vlId, int shareTarget);
}
