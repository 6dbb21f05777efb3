package com.garlavio.p2p.shoucang;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 我的收藏: the screen opens and shows its title.
 */
public class MylikeActivity extends PlainActivity {
}
