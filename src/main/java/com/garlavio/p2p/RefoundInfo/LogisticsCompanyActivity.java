package com.garlavio.p2p.RefoundInfo;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 物流公司: the screen opens and shows its title.
 */
public class LogisticsCompanyActivity extends PlainActivity {
}
