package com.garlavio.p2p.live.audience.live.fans2.tips;

import com.garlavio.p2p.base.PlainActivity;

/**
 * How the fans ranking is counted: the screen opens and shows its title.
 */
public class TipsActivity extends PlainActivity {
}
