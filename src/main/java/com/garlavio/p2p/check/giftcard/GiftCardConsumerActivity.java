package com.garlavio.p2p.check.giftcard;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 礼品卡消费记录: the screen opens and shows its title.
 */
public class GiftCardConsumerActivity extends PlainActivity {
}
