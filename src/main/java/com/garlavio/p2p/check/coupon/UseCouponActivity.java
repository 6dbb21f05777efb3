package com.garlavio.p2p.check.coupon;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 使用优惠券: the screen opens and shows its title.
 */
public class UseCouponActivity extends PlainActivity {
}
