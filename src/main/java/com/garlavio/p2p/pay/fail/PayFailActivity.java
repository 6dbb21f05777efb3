package com.garlavio.p2p.pay.fail;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 支付失败: the screen opens and shows its title.
 */
public class PayFailActivity extends PlainActivity {
}
