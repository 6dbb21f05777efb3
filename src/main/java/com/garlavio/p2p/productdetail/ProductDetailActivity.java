package com.garlavio.p2p.productdetail;

import com.garlavio.p2p.base.PlainActivity;

/**
 * 商品详情: the screen opens and shows its title.
 */
public class ProductDetailActivity extends PlainActivity {
}
