package com.garlavio.p2p.RefoundList;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 售后列表: the screen opens and shows its title.
 */
public class RefoundListActivity extends PlainActivity {
}
