package com.garlavio.p2p.shopcart;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlavio.p2p.R;
import com.garlavio.p2p.Screens;
import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.live.anchor.select.SelectProductActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void theCartScreenListsTheUsersCart() {
        Screens.loginWithPassword(Screens.KNOWN, "123456");
        // Keeps the products in insertion order, 1005 then 1006. The check that row 1 selects 1006
        // assumes this order reaches the list.
        Map<String, Integer> cart = new LinkedHashMap<>();
        cart.put("1005", 1);
        cart.put("1006", 2);
        standIn.server.shop.carts.put(standIn.server.login.user(Screens.KNOWN).token, cart);
        Activity screen = Screens.open("shoppingCart");
        assertEquals("购物车", ((TextView) screen.findViewById(R.id.tv_plain_title)).getText().toString());
        final ListView list = screen.findViewById(R.id.lv_shop_cart);
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter() != null;
            }
        });
        assertEquals(2, list.getAdapter().getCount());
        // each row shows its select toggle, and a tap selects that product
        SelectProductActivity.mSelected.clear();
        View second = list.getAdapter().getView(1, null, list);
        ImageView select = second.findViewById(R.id.iv_product_select);
        assertEquals(View.VISIBLE, select.getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.iv_product_select).getVisibility());
        select.performClick();
        assertEquals(1, SelectProductActivity.mSelected.size());
        assertEquals("1006", SelectProductActivity.mSelected.get(0).mpId);
    }

    @Test
    public void anEmptyCartSaysSo() {
        Screens.loginWithPassword(Screens.KNOWN, "123456");
        Activity screen = Screens.open("shoppingCart");
        final View empty = screen.findViewById(R.id.lay_null_shopCart);
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, screen.findViewById(R.id.lv_shop_cart).getVisibility());
        assertEquals("购物车还是空的", ((TextView) ((ViewGroup) empty).getChildAt(0)).getText().toString());
    }
}
