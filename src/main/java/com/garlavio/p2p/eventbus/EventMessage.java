/*
 * Carries an integer flag for an event bus; the constants name the known flag values for
 * navigation, login and payment events.
 */
package com.garlavio.p2p.eventbus;

public class EventMessage {
    /** 带参跳转到主页并刷新ut */
    public static final int REFRESH_UT = 1000;
    /** 立即购买时若是跳转登录登录成功返回刷新后关闭欲转到登录页面的页面 */
    public static final int FINISH_ACTIVITY = 1001;
    /** 不关闭支付结果页面支付状态返回just:true成功，false失败 */
    public static final int PAY_STATUS = 1002;
    /** 针对代下单跳转到登录。成功后登录神策前注册神策 */
    public static final int JUMP_TO_LOGIN = 1003;
    public int flag;

}
