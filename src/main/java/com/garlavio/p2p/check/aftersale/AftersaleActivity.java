package com.garlavio.p2p.check.aftersale;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 申请售后: the screen opens and shows its title.
 */
public class AftersaleActivity extends PlainActivity {
}
