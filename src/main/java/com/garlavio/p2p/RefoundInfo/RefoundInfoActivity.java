package com.garlavio.p2p.RefoundInfo;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 售后详情: the screen opens and shows its title.
 */
public class RefoundInfoActivity extends PlainActivity {
}
