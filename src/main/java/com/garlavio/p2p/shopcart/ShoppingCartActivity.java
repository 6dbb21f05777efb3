package com.garlavio.p2p.shopcart;

import android.content.Context;

import com.garlavio.p2p.R;
import com.garlavio.p2p.base.PlainActivity;

/**
 * The cart as a screen of its own, showing the same list as the cart tab.
 */
public class ShoppingCartActivity extends PlainActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    public void doBusiness(Context mContext) {
        // The cart fragment fills fl_cart, so this screen and the cart tab share one
        // implementation.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_cart, new ShoppingCartFragment()).commit();
    }
}
