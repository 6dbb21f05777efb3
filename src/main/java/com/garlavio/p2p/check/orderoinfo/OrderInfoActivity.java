package com.garlavio.p2p.check.orderoinfo;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 订单详情: the screen opens and shows its title.
 */
public class OrderInfoActivity extends PlainActivity {
}
