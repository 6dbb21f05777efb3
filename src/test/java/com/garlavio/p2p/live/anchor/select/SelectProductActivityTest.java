/*
 * Checks the product picker that an anchor fills before or during a live, run under Robolectric
 * after a password login. Picks go through Anchor.recommend on the favourites list and land in the
 * static SelectProductActivity.mSelected, which the selected-products strip and the sure label
 * mirror. The sure button either returns the selection to the caller as a result or, when the
 * picker was opened with a "vlId", writes it to that live's product ids on the server, which the
 * tests read back.
 */
package com.garlavio.p2p.live.anchor.select;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garlavio.p2p.Screens;
import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.anchor.shopbean.SelectedProduct;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.LiveApi;

import static com.garlavio.p2p.Screens.KNOWN;
import static com.garlavio.p2p.Screens.tap;
import static com.garlavio.p2p.live.anchor.Anchor.openCover;
import static com.garlavio.p2p.live.anchor.Anchor.recommend;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectProductActivityTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    @Before
    public void logIn() {
        Screens.loginWithPassword(KNOWN, "123456");
    }

    @Test
    public void listsFavouritesAndPurchasesAndReturnsTheSelection() {
        // Empties the known user's purchases on the server first, so the purchase list shows its
        // empty state.
        standIn.server.anchor.purchased.get(KNOWN).clear();
        tap(openCover(), R.id.iv_cover_add_product);
        Activity select = Screens.next();
        ListView favorites = select.findViewById(R.id.lv_favorite);
        // Row 2 of the favourites is 1005, as the returned selection shows below.
        recommend(favorites, 2);
        assertEquals(4, favorites.getAdapter().getCount());
        View dress = favorites.getAdapter().getView(2, null, favorites);
        assertEquals("连衣裙", ((TextView) dress.findViewById(R.id.tv_product_detail)).getText().toString());
        // favourites are recommended with their button, not selected with the cart's toggle
        assertEquals(View.GONE, dress.findViewById(R.id.iv_product_select).getVisibility());
        // Purchases load asynchronously, so the test waits for the empty placeholder to become
        // visible before checking that the list is hidden.
        waitShown(select.findViewById(R.id.lay_null_purchased));
        assertEquals(View.GONE, select.findViewById(R.id.lv_purchase).getVisibility());

        assertEquals("已选1件", ((TextView) select.findViewById(R.id.tv_select_product_sure)).getText().toString());
        tap(select, R.id.tv_select_product_sure);
        Screens.waitFinished(select);
        // The finished picker's result code 4 and its "selected" extra are read back from the
        // activity's shadow.
        assertEquals(4, shadowOf(select).getResultCode());
        List<SelectedProduct> chosen = (List<SelectedProduct>) shadowOf(select).getResultIntent().getSerializableExtra("selected");
        assertEquals("1005", chosen.get(0).mpId);
    }

    @Test
    public void tapsOnTheStripBeforeItsNextLayoutRemoveTheTappedProducts() {
        tap(openCover(), R.id.iv_cover_add_product);
        Activity select = Screens.next();
        ListView favorites = select.findViewById(R.id.lv_favorite);
        // Rows 0, 1 and 2 are 1001, 1003 and 1005, and each recommend puts the newest at the front
        // of the strip.
        for (int row = 0; row < 3; row++) {
            recommend(favorites, row);
        }
        RecyclerView strip = select.findViewById(R.id.rv_selected_product);
        // The strip must be measured and laid out before getChildAt returns views; the children
        // are captured once and not laid out again before the taps.
        strip.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 1000, 200);
        View first = strip.getChildAt(0);
        View last = strip.getChildAt(2);
        // the strip shows 1005, 1003, 1001; the first is tapped twice, then the last
        first.performClick();
        first.performClick();
        last.performClick();
        assertEquals("已选1件", ((TextView) select.findViewById(R.id.tv_select_product_sure)).getText().toString());
        assertEquals("1003", SelectProductActivity.mSelected.get(0).mpId);
    }

    @Test
    public void editsTheProductsOfARunningLive() {
        LiveApi.Person me = standIn.server.live.me(OdyApplication.getValueByKey("token", ""));
        LiveApi.Live live = standIn.server.live.newLive(me, "直播中", "http://img.shop.example/live/now.png");
        live.mpIds.add("1001");
        // as the live room opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectProductActivity.class)
                .putExtra("vlId", "" + live.id).putExtra("clear", true);
        final Activity select = Robolectric.buildActivity(SelectProductActivity.class, intent).setup().get();
        // The live's existing product 1001 loads after the screen opens, so the test waits until
        // the label counts it before toggling.
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return "已选1件".equals(((TextView) select.findViewById(R.id.tv_select_product_sure)).getText().toString());
            }
        });
        // un-recommends 1001, recommends 1003
        ListView favorites = select.findViewById(R.id.lv_favorite);
        recommend(favorites, 0);
        recommend(favorites, 1);
        tap(select, R.id.tv_select_product_sure);
        Screens.waitFinished(select);
        // The server's list for the live now holds only 1003, because 1001 was un-recommended.
        assertEquals(Arrays.asList("1003"), new ArrayList<>(live.mpIds));
    }

    /**
     * Polls until the view becomes visible.
     */
    private static void waitShown(final View view) {
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return view.getVisibility() == View.VISIBLE;
            }
        });
    }
}
