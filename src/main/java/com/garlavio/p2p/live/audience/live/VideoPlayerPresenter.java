package com.garlavio.p2p.live.audience.live;

public interface VideoPlayerPresenter {
    /**
     * 请求直播地址
     */
    void liveVideoDetail(String id);

    /**
     * 进入直播间
     */
    void enterVideoLive(String companyId);

    /**
     * 退出直播间
     */
    void quitVideolive(String companyId);

    /**
     * 进入聊天室
     */
    void enterChatroom(String chatroomId, boolean isLoginUser);

    /**
     * 获取关注状态
     */
    void getFollowStatus(String momId);

    /**
     * 获取粉丝头像
     */
    void getFansPhotos(String momId, String vlId);

    /**
     * 关注
     */
    void addFollow(String momId);

    /**
     * 加入购物车
     */
    void addcar(int status, String type, String reqType, String pageId);
    /**
     * 获取热门的ec
     */
    void selectproduttoanchor(String anchorId);
    /**
     * 分享回调通知
     */
    void share(String momId, int platformId);
}
