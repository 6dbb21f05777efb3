package com.garlavio.p2p.scanhistory;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 浏览记录: the screen opens and shows its title.
 */
public class ScanHistoryActivity extends PlainActivity {
}
