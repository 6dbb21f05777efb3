package com.garlavio.p2p.check.ordersearch;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 订单搜索: the screen opens and shows its title.
 */
public class OrdersearchActivity extends PlainActivity {
}
