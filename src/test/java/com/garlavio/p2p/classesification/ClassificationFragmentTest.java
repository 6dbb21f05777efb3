/*
 * Robolectric tests of the app's second tab, which shows first-level categories in pList,
 * second-level ones in sList, and a thrGv grid inside each second-level row. The first test
 * follows server data through the three levels to a SearchResultActivity intent, then reloads
 * sList through a first-level tap and through getDateByitem. The second binds SecondClassAdapter
 * directly, without a screen. The third points the HTTP proxy port at a closed port to raise the
 * error view, then restores the server and retries. Helpers open the tab, lay a RecyclerView out
 * so its rows exist, and poll for row counts or the first sList name.
 */
package com.garlavio.p2p.classesification;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garlavio.p2p.Screens;
import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.classesification.Bean.Category;
import com.garlavio.p2p.classesification.Bean.SecCategoryBean;
import com.garlavio.p2p.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.ServerSocket;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ClassificationFragmentTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Set by openTab; every view-reading helper uses it, so openTab must run first.
     */
    private MainActivity activity;

    @Test
    public void levelsFillAndAChildOpensItsSearchResult() {
        openTab();
        // The counts 3 and 2 and the names asserted below are what the server's category data must
        // produce.
        RecyclerView first = list(R.id.pList);
        waitRows(first, 3);
        RecyclerView second = list(R.id.sList);
        waitRows(second, 2);
        assertEquals("手机", text(second, 0));
        // The grid lives inside the first sList row; item lays sList out first so that row's view
        // exists.
        RecyclerView phones = (RecyclerView) item(second, 0).findViewById(R.id.thrGv);
        assertEquals(2, phones.getAdapter().getItemCount());
        item(phones, 0).performClick();
        // started() takes the intent without building the search screen, so that screen's own
        // loading never runs.
        Intent intent = Screens.started();
        assertEquals("com.garlavio.p2p.search.searchresult.SearchResultActivity", intent.getComponent().getClassName());
        assertEquals("华为", intent.getStringExtra("navCategoryNames"));
        assertEquals("111", intent.getStringExtra("navCategoryIds"));

        // Tapping the third first-level row reloads sList. The wait ends when its first row shows
        // the new name, and then exactly one row must be present.
        item(first, 2).performClick();
        waitText("厨房电器");
        assertEquals(1, list(R.id.sList).getAdapter().getItemCount());

        // a first level given by item still loads the children of a tapped category
        Category response = new Category();
        // The response reuses the adapter's current first-level list, so after getDateByitem with
        // "0" sList must show 手机 again, and a tap on first-level row 1 must load 女装.
        response.data = new Category.Data();
        response.data.categorys = ((FirstClassAdapter) first.getAdapter()).getDatas();
        // Reads the activity's fragmentClass field through reflection to reach the tab's fragment.
        ReflectionHelpers.<ClassificationFragment>getField(activity, "fragmentClass").getDateByitem(response, "0");
        waitText("手机");
        item(list(R.id.pList), 1).performClick();
        waitText("女装");
    }

    @Test
    public void aSecondLevelRowWithoutChildrenDropsTheRecycledGrid() {
        Context context = RuntimeEnvironment.getApplication();
        SecCategoryBean.Data.Categorys phones = new SecCategoryBean.Data.Categorys();
        phones.children = Arrays.asList(new SecCategoryBean.Data.Categorys.Children());
        // Row 0 has one child and row 1 has no children set. Binding the same holder to both
        // mimics recycling, and after row 1 the grid must have no adapter.
        SecondClassAdapter adapter = new SecondClassAdapter(context, Arrays.asList(phones, new SecCategoryBean.Data.Categorys()));
        // The FrameLayout serves only as the parent for inflating the row; view type 0 is passed.
        BaseRecyclerViewHolder row = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        assertNull(((RecyclerView) row.itemView.findViewById(R.id.thrGv)).getAdapter());
    }

    @Test
    public void aNetworkErrorShowsTheErrorViewAndATapRetries() throws Exception {
        // nothing listens on a port just freed
        ServerSocket socket = new ServerSocket(0);
        // Only the proxy port changes, so the app's requests go to a port that refuses them.
        System.setProperty("http.proxyPort", String.valueOf(socket.getLocalPort()));
        socket.close();
        openTab();
        final View error = activity.findViewById(R.id.ll_notdataH5);
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return error.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, activity.findViewById(R.id.line_data).getVisibility());
        // The failed load must also have raised at least one toast.
        assertTrue(ShadowToast.shownToastCount() > 0);

        // useAsProxy points the app at the server again, so the tap on the error view reloads
        // successfully and swaps the error view for the data view.
        standIn.server.useAsProxy();
        error.performClick();
        waitRows(list(R.id.pList), 3);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.line_data).getVisibility());
    }

    private void openTab() {
        // The tab bar's second child is the category tab. The wait ends once its fragment has put
        // pList into the view tree.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return activity.findViewById(R.id.pList) != null;
            }
        });
    }

    private void waitText(final String name) {
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                // text returns null while sList has no adapter, and name.equals(null) is false, so
                // polling continues until the name appears.
                return name.equals(text(list(R.id.sList), 0));
            }
        });
    }

    private RecyclerView list(int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /**
     * Waits for exactly rows items, not at least that many.
     */
    private static void waitRows(final RecyclerView list, final int rows) {
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows;
            }
        });
    }

    private static View item(RecyclerView list, int position) {
        // measure(0, 0) is UNSPECIFIED, and the 10000-px-tall layout lets the RecyclerView create
        // holders for rows within that height. A position without a holder throws
        // NullPointerException on the next line.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(RecyclerView list, int position) {
        // Returns null when the list has no adapter yet, which lets waitText keep polling instead
        // of failing.
        return list.getAdapter() == null ? null : ((TextView) item(list, position).findViewById(R.id.name)).getText().toString();
    }
}
