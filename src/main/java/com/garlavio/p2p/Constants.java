/*
 * Gathers every request address the app uses into one class. Login addresses are read from the
 * login module's own constants, and a few shop addresses come from RequestConst and NetContast.
 * The rest are built by appending a path to one of two hosts: LIVE_URL for live calls and SHOP_URL
 * for shop calls. Each built field joins two constant strings, so it is a compile-time constant.
 * Code in other classes that reads it keeps the value it was compiled with until that code is
 * rebuilt.
 */
package com.garlavio.p2p;

import com.garlavio.p2p.classesification.RequestConst;
import com.garlavio.p2p.live.anchor.NetContast;

/**
 * Every address the app asks. Those that stand elsewhere already are taken from there.
 */
public class Constants {
    /**
     * Host of the live calls.
     */
    public static final String LIVE_URL = "http://p2ptest.shop.example/social/vl";
    /**
     * Host of the shop calls.
     */
    public static final String SHOP_URL = "http://mall.shop.example/api";

    // login
    public static final String IS_REPEAT_PHONE = com.garlavio.p2p.login.utils.Constants.IS_REPEAT_PHONE;
    /**
     * These four only forward the login module's values, so they change whenever that module
     * changes them.
     */
    public static final String GET_CAPTCHA = com.garlavio.p2p.login.utils.Constants.GET_CAPTCHA;
    public static final String CHECK_CAPTCHA = com.garlavio.p2p.login.utils.Constants.CHECK_CAPTCHA;
    public static final String LOGIN = com.garlavio.p2p.login.utils.Constants.LOGIN;
    /**
     * These two are built on the login module's BASEURL rather than on SHOP_URL or LIVE_URL, so
     * they follow whatever host that module points at.
     */
    public static final String SEND_SMS_CAPTCHA_TO_BINDED_MOBILE = com.garlavio.p2p.login.utils.Constants.BASEURL + "/ouser-web/mobileRegister/sendCaptchasToBindedMobileForm.do";
    public static final String BUNDLE_ALIAS = com.garlavio.p2p.login.utils.Constants.BASEURL + "/ouser-web/mobileLogin/bindDevice.do";

    // shop
    public static final String CATEGORY_LIST = RequestConst.CATEGORY_LIST;
    /**
     * These are forwarded from NetContast. VIDEO_SHOP_CART reads the field named SHOP_CART there,
     * so search for that name when tracing it.
     */
    public static final String FAVORITE_SHOP = NetContast.FAVORITE_SHOP;
    public static final String PURCHASED_SHOP = NetContast.PURCHASED_SHOP;
    public static final String SEARCH_LIST = NetContast.SEARCH_LIST;
    public static final String VIDEO_SHOP_CART = NetContast.SHOP_CART;
    public static final String PUT_OBJECT_WITH_FORM = NetContast.PUT_OBJECT_WITH_FORM;
    /**
     * Each shop endpoint is SHOP_URL followed by its path, so changing SHOP_URL moves every one of
     * them together.
     */
    public static final String ADD_SHOPPING = SHOP_URL + "/cart/addItem";
    public static final String INIT_APP = SHOP_URL + "/app/init";
    public static final String DOLPHIN = SHOP_URL + "/dolphin/list";
    public static final String HEAD_LINES = SHOP_URL + "/cms/headlines";
    public static final String SECKILL = SHOP_URL + "/promotion/seckill";
    public static final String RANK = SHOP_URL + "/product/rank";
    public static final String GUESS_LIKE = SHOP_URL + "/product/guessLike";
    public static final String RECOMMEND = SHOP_URL + "/product/recommend";
    public static final String SHOP_INFO = SHOP_URL + "/shop/info";
    /**
     * This has the same path as SHARE in the live group but a different host, so the two are not
     * interchangeable.
     */
    public static final String SHARE_INFO = SHOP_URL + "/share/info";
    public static final String COLLECT = SHOP_URL + "/cms/collect";

    // live
    public static final String RE_MEN = LIVE_URL + "/videolive/hotList";
    /**
     * Each live endpoint is LIVE_URL followed by its path, so changing LIVE_URL moves every one of
     * them together.
     */
    public static final String ATTENTION_VIDEO_LIST = LIVE_URL + "/videolive/followList";
    public static final String CREATE_LIVE = LIVE_URL + "/videolive/create";
    public static final String LAST_VIDEOLIVE = LIVE_URL + "/videolive/last";
    public static final String VIDEO_CLOSE = LIVE_URL + "/videolive/close";
    public static final String ENTER_VIDEOLIVE = LIVE_URL + "/videolive/enter";
    public static final String QUIT_VIDEOLIVE = LIVE_URL + "/videolive/quit";
    public static final String LIVE_BROADCAST_DETAIL = LIVE_URL + "/videolive/detail";
    public static final String VEDIO_HISTORY = LIVE_URL + "/videolive/history";
    public static final String ENTER_CHATROOM = LIVE_URL + "/chatroom/enter";
    public static final String RECOMMED_PRODUT = LIVE_URL + "/product/list";
    public static final String UPDATE_SHOP = LIVE_URL + "/product/update";
    public static final String ADDGOODS = LIVE_URL + "/product/addGoods";
    public static final String SHARE = LIVE_URL + "/share/info";
    public static final String LIVE_HOT_FANS_PHOTO = LIVE_URL + "/fans/hotPhoto";
    /**
     * FANS_RANKING_VIDEO, FANS_RANKING and FANS_RANKING2 share the fans prefix and differ only in
     * their last path segment, so pick by that segment.
     */
    public static final String FANS_RANKING_VIDEO = LIVE_URL + "/fans/ranking";
    public static final String FANS_RANKING = LIVE_URL + "/fans/rankingList";
    public static final String FANS_RANKING2 = LIVE_URL + "/fans/rankingTotal";
    public static final String USER_SUMPOINT = LIVE_URL + "/fans/sumPoint";
    public static final String FANS_INFO = LIVE_URL + "/fans/list";
    public static final String PEOPLE_LIST = LIVE_URL + "/follow/list";
    public static final String ADD_FOLLOW = LIVE_URL + "/follow/add";
    public static final String FANS_FOLLOW = LIVE_URL + "/follow/follow";
    public static final String FANS_ISNOTFOLLOW = LIVE_URL + "/follow/unfollow";
    public static final String GET_FOLLOW_STATUS = LIVE_URL + "/follow/status";
    public static final String USER_HOMEPAGE = LIVE_URL + "/user/homepage";
    public static final String BASE_INFO = LIVE_URL + "/user/baseInfo";
    public static final String FANS_ATTENTION_NUM = LIVE_URL + "/user/followNum";
    public static final String RELEASE_NUM = LIVE_URL + "/user/releaseNum";
}
