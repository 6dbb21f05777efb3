package com.garlavio.p2p.pay.payMode.payOnline;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 在线支付: the screen opens and shows its title.
 */
public class PayOnlineActivity extends PlainActivity {
}
