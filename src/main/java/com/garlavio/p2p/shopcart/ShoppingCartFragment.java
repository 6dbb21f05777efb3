package com.garlavio.p2p.shopcart;

import com.garlavio.p2p.live.anchor.shopcart.ShopcartFragment;

/**
 * The cart tab: the cart list of the user.
 */
public class ShoppingCartFragment extends ShopcartFragment {
}
