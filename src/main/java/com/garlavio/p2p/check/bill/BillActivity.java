package com.garlavio.p2p.check.bill;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 发票: the screen opens and shows its title.
 */
public class BillActivity extends PlainActivity {
}
