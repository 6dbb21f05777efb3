package com.garlavio.p2p.search.searchresult;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 搜索结果: the screen opens and shows its title.
 */
public class SearchResultActivity extends PlainActivity {
}
