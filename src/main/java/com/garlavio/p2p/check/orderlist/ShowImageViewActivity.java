package com.garlavio.p2p.check.orderlist;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 查看图片: the screen opens and shows its title.
 */
public class ShowImageViewActivity extends PlainActivity {
}
