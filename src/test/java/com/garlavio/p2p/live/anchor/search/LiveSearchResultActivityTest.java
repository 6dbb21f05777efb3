/*
 * Drives the anchor's product search under Robolectric, logging in as the known user before each
 * test with the server rule in place. Each test opens the picker, either from the cover screen or
 * directly for a live, and searches through the search screen. It then checks
 * SelectProductActivity.mSelected, a static selection list that the test also pre-fills and reads
 * directly, or the "search_history" preferences. The helpers move between screens with
 * Screens.next(), so the order of taps decides which activity each call returns.
 */
package com.garlavio.p2p.live.anchor.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garlavio.p2p.Screens;
import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.anchor.cover.CoverActivity;
import com.garlavio.p2p.live.anchor.live.AnchorVideoPlayActivity;
import com.garlavio.p2p.live.anchor.select.SelectProductActivity;
import com.garlavio.p2p.live.anchor.shopbean.SelectedProduct;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.LiveApi;

import static com.garlavio.p2p.Screens.KNOWN;
import static com.garlavio.p2p.Screens.tap;
import static com.garlavio.p2p.Screens.type;
import static com.garlavio.p2p.live.anchor.Anchor.nextIntent;
import static com.garlavio.p2p.live.anchor.Anchor.openCover;
import static com.garlavio.p2p.live.anchor.Anchor.recommend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LiveSearchResultActivityTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    @Before
    public void logIn() {
        Screens.loginWithPassword(KNOWN, "123456");
    }

    @Test
    public void searchesAndSelectsUpToFifty() {
        tap(openCover(), R.id.iv_cover_add_product);
        Activity select = Screens.next();
        // Pre-fills 49 entries with ids 2000 to 2048, one short of the limit, so a single
        // recommend from the results reaches 50.
        for (int i = 0; i < 49; i++) {
            SelectProductActivity.mSelected.add(new SelectedProduct("http://img.shop.example/product/x.png", "" + (2000 + i)));
        }
        Activity results = search(select, "手机");
        ListView list = results.findViewById(R.id.lv_search_result);
        // Row 0 goes in as the fiftieth; recommend on row 1 then hits the limit and only shows the
        // toast.
        recommend(list, 0);
        assertEquals(50, SelectProductActivity.mSelected.size());
        recommend(list, 1);
        assertEquals("最多推荐50件商品", ShadowToast.getTextOfLatestToast());
        // at fifty, taking one back still works
        recommend(list, 0);
        assertEquals(49, SelectProductActivity.mSelected.size());
        // With row 0 taken back the count is 49, so row 1 now fits and the sure label counts 50
        // again.
        recommend(list, 1);
        assertEquals("已选50件", ((TextView) results.findViewById(R.id.tv_search_result_product_sure)).getText().toString());

        // the newest in the strip, 1002, is taken out of the selection
        RecyclerView strip = results.findViewById(R.id.rv_search_result_product);
        // Scrolls to the start, then measures and lays out the strip at 1000 by 1000 so that
        // RecyclerView creates a holder for position 0; with no layout,
        // findViewHolderForAdapterPosition finds none.
        strip.scrollToPosition(0);
        int size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY);
        strip.measure(size, size);
        strip.layout(0, 0, 1000, 1000);
        strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lay_rv_item).performClick();
        assertEquals(49, SelectProductActivity.mSelected.size());
        assertFalse(ids().contains("1002"));

        // Confirms with 49 products; the next started intent goes to CoverActivity and carries
        // them as the "selected" list.
        tap(results, R.id.tv_search_result_product_sure);
        Intent cover = nextIntent();
        assertEquals(CoverActivity.class.getName(), cover.getComponent().getClassName());
        assertEquals(49, ((List<?>) cover.getSerializableExtra("selected")).size());
    }

    @Test
    public void keepsTheFiveNewestSearchesAndClearsThem() {
        // Seeds five entries in the stored format, each "word#n::", oldest first, so one more
        // search must push out the oldest, 鞋.
        RuntimeEnvironment.getApplication().getSharedPreferences("search_history", Context.MODE_PRIVATE).edit()
                .putString("history", "鞋#2::包#1::杯#1::锅#2::衣#1::").commit();
        tap(openCover(), R.id.iv_cover_add_product);
        Activity select = Screens.next();
        ListView found = (ListView) search(select, "耳机").findViewById(R.id.lv_search_result);
        // The history is written after the search, so the test polls until 包 is at the front,
        // which means 鞋 has dropped off.
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return history().startsWith("包#1::");
            }
        });
        assertEquals(2, found.getAdapter().getCount());
        // Worked through: five entries plus 耳机 make six, the oldest goes, and the new entry is
        // appended at the end.
        assertEquals("包#1::杯#1::锅#2::衣#1::耳机#2::", history());

        // shown newest first under the header; a tap searches again
        tap(select, R.id.lay_select_product_search);
        Activity search = Screens.next();
        ListView shown = search.findViewById(R.id.lv_search_result);
        // Five history rows plus the header row at position 0, which holds the clear button, make
        // 6.
        assertEquals(6, shown.getAdapter().getCount());
        assertEquals("耳机#2", shown.getAdapter().getItem(1));
        // Position 5 is the oldest remaining entry; its row shows the word without the "#n"
        // suffix.
        assertEquals("包", ((TextView) shown.getAdapter().getView(5, null, shown)
                .findViewById(R.id.tv_search_history_name)).getText().toString());
        shown.getAdapter().getView(1, null, shown).findViewById(R.id.lay_search_history).performClick();
        assertEquals("耳机", nextIntent().getStringExtra("keyWord"));

        // After clearing, only the header row remains and the stored string is empty.
        shown.getAdapter().getView(0, null, shown).findViewById(R.id.tv_search_history_clear).performClick();
        assertEquals(1, shown.getAdapter().getCount());
        assertEquals("", history());
    }

    @Test
    public void updatesTheProductsOfARunningLive() {
        LiveApi.Person me = standIn.server.live.me(OdyApplication.getValueByKey("token", ""));
        LiveApi.Live live = standIn.server.live.newLive(me, "直播中", "http://img.shop.example/live/now.png");
        // Passing "vlId" ties the picker to this running live.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectProductActivity.class)
                .putExtra("vlId", "" + live.id).putExtra("clear", true);
        Activity select = Robolectric.buildActivity(SelectProductActivity.class, intent).setup().get();
        Activity results = search(select, "鞋");
        // Here the sure button leads to AnchorVideoPlayActivity, and the live's product ids on the
        // server become exactly the one recommended, 1008.
        recommend((ListView) results.findViewById(R.id.lv_search_result), 1);
        tap(results, R.id.tv_search_result_product_sure);
        assertEquals(AnchorVideoPlayActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertEquals(Arrays.asList("1008"), new ArrayList<>(live.mpIds));
    }

    /**
     * Opens the search from the picker and searches the keyword.
     */
    private static Activity search(Activity select, String keyword) {
        // Screens.next() gives the search screen that the tap just started.
        tap(select, R.id.lay_select_product_search);
        return enter(Screens.next(), R.id.et_search_header_input, keyword);
    }

    private static Activity enter(Activity activity, int input, String text) {
        // Types the text, then an ENTER key-down on the same input submits it; the results screen
        // is the activity started next.
        type(activity, input, text);
        activity.findViewById(input).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return Screens.next();
    }

    /**
     * Reads the raw stored history string, or "" when nothing is stored.
     */
    private static String history() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("search_history", Context.MODE_PRIVATE)
                .getString("history", "");
    }

    /**
     * Collects the mpIds of the shared selection in list order.
     */
    private static List<String> ids() {
        List<String> ids = new ArrayList<>();
        for (SelectedProduct p : SelectProductActivity.mSelected) {
            ids.add(p.mpId);
        }
        return ids;
    }
}
