/*
 * Robolectric test that walks a table of route keys paired with expected titles. Each key is
 * opened through Screens.open. The started screen's tv_plain_title must show the paired title, and
 * a click on iv_plain_back must leave the screen finishing.
 */
package com.garlavio.p2p.base;

import android.app.Activity;
import android.widget.TextView;

import com.garlavio.p2p.R;
import com.garlavio.p2p.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlainActivityTest {
    /**
     * Keys of App's route table whose screens have no code of their own, with their titles.
     */
    private static final String[] ROUTES = {"search", "搜索", "searchresult", "搜索结果", "productdetail", "商品详情",
            "pay", "在线支付", "payFail", "支付失败", "paySuccess", "支付成功", "orderConfirm", "确认订单",
            "choosepayway", "选择支付方式", "orderlist", "我的订单", "orderdetail", "订单详情", "ordersearch", "订单搜索",
            "logistics", "物流信息", "chooselogistics", "物流公司", "shopevaluate", "评价", "showimage", "查看图片",
            "aftersale", "申请售后", "aftersaleInfo", "售后详情", "refoundlist", "售后列表", "invoice", "发票",
            "selectAddress", "选择地址", "addressManager", "收货地址", "editaddress", "编辑地址", "setting", "设置",
            "aboutus", "关于我们", "scanhistory", "浏览记录", "mylike", "我的收藏", "sweep", "扫一扫",
            "coupon", "优惠券", "usecoupon", "使用优惠券", "addCoupon", "添加优惠券", "giftcard", "礼品卡",
            "bindgiftcard", "绑定礼品卡", "usegiftcard", "使用礼品卡", "giftcardconsumer", "礼品卡消费记录"};

    @Test
    public void everyBareRouteOpensAScreenShowingItsTitle() {
        // Stepping by two keeps ROUTES[i] on a key and ROUTES[i + 1] on its title, so the array
        // length must stay even.
        for (int i = 0; i < ROUTES.length; i += 2) {
            Activity screen = Screens.open(ROUTES[i]);
            // The route key is the assertion message, so a failure names the route whose title is
            // wrong.
            assertEquals(ROUTES[i], ROUTES[i + 1], ((TextView) screen.findViewById(R.id.tv_plain_title)).getText().toString());
            // performClick runs the click listener synchronously, so isFinishing can be checked
            // right after without idling the looper.
            screen.findViewById(R.id.iv_plain_back).performClick();
            assertTrue(screen.isFinishing());
        }
    }
}
