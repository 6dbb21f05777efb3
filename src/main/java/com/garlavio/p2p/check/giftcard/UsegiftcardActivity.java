package com.garlavio.p2p.check.giftcard;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 使用礼品卡: the screen opens and shows its title.
 */
public class UsegiftcardActivity extends PlainActivity {
}
