package com.garlavio.p2p.check.orderlist;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 评价: the screen opens and shows its title.
 */
public class EvaluateActivity extends PlainActivity {
}
