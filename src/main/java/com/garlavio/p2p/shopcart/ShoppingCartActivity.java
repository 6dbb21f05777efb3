package com.garlavio.p2p.shopcart;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garlavio.p2p.R;
import com.garlavio.p2p.base.BaseActivity;

/**
 * The cart as a screen of its own, showing the same list as the cart tab.
 */
public class ShoppingCartActivity extends BaseActivity {

    @Override
    public int bindLayout() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_plain_title)).setText(getTitle());
        view.findViewById(R.id.iv_plain_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void doBusiness(Context mContext) {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_cart, new ShoppingCartFragment()).commit();
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
    }
}
