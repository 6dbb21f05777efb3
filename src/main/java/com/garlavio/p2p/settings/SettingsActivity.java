package com.garlavio.p2p.settings;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 设置: the screen opens and shows its title.
 */
public class SettingsActivity extends PlainActivity {
}
