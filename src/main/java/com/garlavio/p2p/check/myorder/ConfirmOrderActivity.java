package com.garlavio.p2p.check.myorder;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 确认订单: the screen opens and shows its title.
 */
public class ConfirmOrderActivity extends PlainActivity {
}
