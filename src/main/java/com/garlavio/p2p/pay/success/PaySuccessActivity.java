package com.garlavio.p2p.pay.success;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 支付成功: the screen opens and shows its title.
 */
public class PaySuccessActivity extends PlainActivity {
}
