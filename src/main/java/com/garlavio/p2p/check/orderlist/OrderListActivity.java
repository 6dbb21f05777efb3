package com.garlavio.p2p.check.orderlist;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 我的订单: the screen opens and shows its title.
 */
public class OrderListActivity extends PlainActivity {
}
