package com.garlavio.p2p.search.searchkey;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 搜索: the screen opens and shows its title.
 */
public class SearchActivity extends PlainActivity {
}
