package com.garlavio.p2p.check.myorder;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 选择支付方式: the screen opens and shows its title.
 */
public class ChoosePayWayActivity extends PlainActivity {
}
