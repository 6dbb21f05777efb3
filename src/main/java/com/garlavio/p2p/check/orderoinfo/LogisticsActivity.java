package com.garlavio.p2p.check.orderoinfo;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 物流信息: the screen opens and shows its title.
 */
public class LogisticsActivity extends PlainActivity {
}
