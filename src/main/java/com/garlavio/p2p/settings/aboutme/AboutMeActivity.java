package com.garlavio.p2p.settings.aboutme;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 关于我们: the screen opens and shows its title.
 */
public class AboutMeActivity extends PlainActivity {
}
