package com.garlavio.p2p.p2p_home.qrcode;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 扫一扫: the screen opens and shows its title.
 */
public class SweepActivity extends PlainActivity {
}
