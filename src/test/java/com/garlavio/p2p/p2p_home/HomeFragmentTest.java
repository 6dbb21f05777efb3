/*
 * Exercises the home tab of MainActivity against the products and blocks served by the
 * StandInServer rule. open builds the activity and waits until every block has its adapter. The
 * tests then check block contents, where taps lead, guess-you-like paging ten at a time, empty
 * answers, two adapters built by hand, and pull to refresh. tapItem forces a tall layout so
 * RecyclerView rows exist to click. assertOpens checks the class of the last started screen and,
 * when asked, one string extra.
 */
package com.garlavio.p2p.p2p_home;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garlavio.p2p.Screens;
import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.main.MainActivity;
import com.garlavio.p2p.views.slidepager.RecommendBannerAdapter;
import com.garlavio.p2p.views.swiprefreshview.OdySwipeRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import shopserver.ShopApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Class names of screens the home tab starts, compared as strings with the component of the
     * started intent.
     */
    private static final String DETAIL = "com.garlavio.p2p.productdetail.ProductDetailActivity";
    private static final String H5 = "com.garlavio.p2p.main.p2pweb.P2pWebActivity";
    private static final String SEARCH = "com.garlavio.p2p.search.searchkey.SearchActivity";

    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Set by open(), and read by the helpers pager and waitItems, so every test that uses them
     * calls open() first.
     */
    private MainActivity activity;
    /**
     * The guess-you-like list, recycler_view_loveguess, which paging, tapping and refreshing all
     * read.
     */
    private RecyclerView love;

    @Test
    public void everyBlockFillsFromTheServer() {
        open();
        assertEquals("连衣裙", ((TextView) activity.findViewById(R.id.et_search)).getHint().toString());
        List<String> texts = new ArrayList<>();
        // collect walks only visible views, so text inside a hidden block does not count.
        collect(activity.findViewById(R.id.sc_home), texts);
        // 7 of the 9 channels and the way to all of them
        assertEquals(8, ((RecyclerView) activity.findViewById(R.id.recycle_view_func)).getAdapter().getItemCount());
        assertTrue(texts.contains("全部分类"));
        assertTrue(texts.contains("新品上市，全场包邮"));
        // the running seckill session counts down, the next one shows its state
        ListView seckill = activity.findViewById(R.id.list_seckill);
        // Two seckill sessions are listed. The first row's countdown pattern accepts 01:00:00 up
        // to 02:59:59.
        assertEquals(2, seckill.getAdapter().getCount());
        String left = ((TextView) seckill.getChildAt(0).findViewById(R.id.down_view)).getText().toString();
        assertTrue(left, left.matches("0[12]:\\d\\d:\\d\\d"));
        assertTrue(texts.contains("即将开始"));
        assertEquals(5, ((RecyclerView) activity.findViewById(R.id.recycle_view_rank)).getAdapter().getItemCount());
        assertTrue(texts.containsAll(Arrays.asList("热卖3", "专题精选", "女神专区", "型男专区")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_pic_2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_content).getVisibility());
        // five recommended products, two a page
        assertEquals(3, pager(R.id.rb_pager).getAdapter().getCount());
        // The first guess-you-like page holds ten items.
        assertEquals(10, love.getAdapter().getItemCount());
    }

    @Test
    public void tapsOpenWhatTheCodeNames() {
        open();
        List<ShopApi.Product> products = standIn.server.shop.products;
        // Rank row 0 and guess-you-like row 3 each open product detail with sp_id taken from the
        // same index in the server's product list.
        tapItem((RecyclerView) activity.findViewById(R.id.recycle_view_rank), 0);
        assertOpens(DETAIL, "sp_id", products.get(0).mpId);
        tapItem(love, 3);
        assertOpens(DETAIL, "sp_id", products.get(3).mpId);
        RecyclerView channels = activity.findViewById(R.id.recycle_view_func);
        // Channel 7, the last of the eight, is the way to all channels and opens FuncActivity.
        // Channel 0 opens search, and channel 6 opens the sign page on the web screen.
        tapItem(channels, 7);
        assertOpens("com.garlavio.p2p.p2p_home.func.FuncActivity", null, null);
        tapItem(channels, 0);
        assertOpens(SEARCH, null, null);
        tapItem(channels, 6);
        assertOpens(H5, "url", "http://m.shop.example/sign.html");
        pager(R.id.page_banner).getChildAt(0).performClick();
        // Only the prefix of the first banner page's URL is checked.
        assertTrue(Screens.started().getStringExtra("url").startsWith("http://m.shop.example/activity/"));
        activity.findViewById(R.id.ts_headline).performClick();
        assertOpens(H5, "url", "http://m.shop.example/article/1.html");
        ((ListView) activity.findViewById(R.id.list_seckill)).getChildAt(1).findViewById(R.id.tv_seckillmore).performClick();
        // The second seckill row's more link opens the seckill2 page on the web screen.
        assertOpens(H5, "url", "http://m.shop.example/seckill/seckill2.html");
        // No login happened in this test, so the head icon leads to the login screen.
        activity.findViewById(R.id.iv_userhead).performClick();
        assertOpens("com.garlavio.p2p.login.login.LoginActivity", null, null);
        activity.findViewById(R.id.rl_search_content).performClick();
        assertOpens(SEARCH, null, null);
    }

    @Test
    public void guessYouLikePagesByTenUntilAShortPageEndsIt() {
        List<ShopApi.Product> products = standIn.server.shop.products;
        // Ten copies bring the server's list to the 22 products counted below. The pages are then
        // 10, 10 and a short 2.
        for (int i = 0; i < 10; i++) {
            products.add(products.get(i));
        }
        open();
        OdySwipeRefreshLayout swipe = activity.findViewById(R.id.swip_refresh);
        // Each setLoadMore(true) asks for the next page. waitItems(20) holds until page two's ten
        // items are added.
        swipe.setLoadMore(true);
        waitItems(20);
        // the first load-more has ended, so a second one starts
        swipe.setLoadMore(true);
        // 22 products and the footer
        waitItems(23);
        // View type 1 at position 22 is the footer after the last of the 22 products, which
        // appears once the short page arrives.
        assertEquals(1, love.getAdapter().getItemViewType(22));
        // Because the copies keep indexes in step with the server list, row 21 must open
        // products.get(21).
        tapItem(love, 21);
        assertOpens(DETAIL, "sp_id", products.get(21).mpId);
        // With the short page reached, another load-more adds nothing and the count stays 23.
        swipe.setLoadMore(true);
        assertEquals(23, love.getAdapter().getItemCount());
    }

    @Test
    public void emptyAnswersKeepOrHideTheirBlocks() {
        List<ShopApi.Product> products = standIn.server.shop.products;
        // Trims the server list to ten products, so page one is full and page two comes back
        // empty.
        products.subList(10, products.size()).clear();
        open();
        final OdySwipeRefreshLayout swipe = activity.findViewById(R.id.swip_refresh);
        swipe.setLoadMore(true);
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                // loadingMore is a private field of the swipe layout, read by reflection to know
                // when the load-more request has ended.
                return !ReflectionHelpers.<Boolean>getField(swipe, "loadingMore");
            }
        });
        // page two is empty: the first ten stay
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_love).getVisibility());
        assertEquals(10, love.getAdapter().getItemCount());
        // An empty ResultBean given to initRankList hides the rank block, whereas the
        // guess-you-like list above kept its items.
        ReflectionHelpers.<HomeFragment>getField(activity, "fragmentHome").initRankList(new ResultBean());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_rank).getVisibility());
    }

    @Test
    public void rankAndRecommendAdaptersShowTheirOwnItems() {
        Context context = RuntimeEnvironment.getApplication();
        RankBean ranked = new RankBean();
        ranked.rank = 7;
        MyRankAdapter rank = new MyRankAdapter(context, Arrays.asList(ranked));
        // The holder is created with a plain FrameLayout parent and view type 0, and binding row 0
        // writes the bean's rank 7 as text.
        RankAdapter.RankViewHolder row = (RankAdapter.RankViewHolder) rank.onCreateViewHolder(new FrameLayout(context), 0);
        rank.onBindViewHolder(row, 0);
        assertEquals("7", row.tv_rank.getText().toString());

        List<RecommendAdapter> pages = new ArrayList<>();
        RecommendBannerAdapter<RecommendAdapter> banner = new RecommendBannerAdapter<>(context, pages, 2);
        banner.setInfiniteLoop(true);
        // With no pages the banner counts 0, even with looping on.
        assertEquals(0, banner.getCount());
        pages.add(new RecommendAdapter(context, new ArrayList()));
        pages.add(new RecommendAdapter(context, new ArrayList()));
        // Position 3 lies past the two pages, so with looping on the view must wrap round; it
        // carries the second page's adapter.
        View page = banner.getView(3, null, new FrameLayout(context));
        assertEquals(pages.get(1), ((RecyclerView) page.findViewById(R.id.recycler_product)).getAdapter());
    }

    @Test
    public void pullToRefreshReloadsAndEnds() {
        open();
        final OdySwipeRefreshLayout swipe = activity.findViewById(R.id.swip_refresh);
        // Removing the first product changes what row 0 shows, so the text check after refreshing
        // proves the list was reloaded.
        standIn.server.shop.products.remove(0);
        long time = SystemClock.uptimeMillis();
        // A down at y 100, moves from y 120 to 1500 in 20-pixel steps and an up, all with one
        // timestamp, make a pull long enough to start refreshing.
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 1500; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 1500, 0));
        assertTrue(swipe.isRefreshing());
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return !swipe.isRefreshing();
            }
        });
        // Row 0 is read from its bound holder only after refreshing has ended, so it shows the
        // reloaded list.
        assertEquals("小米手机", ((RankAdapter.RankViewHolder) love.findViewHolderForAdapterPosition(0)).tv_productname.getText().toString());
    }

    private void open() {
        // setup() takes the activity through start-up. The server answers come afterwards, so the
        // wait below covers them.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        love = activity.findViewById(R.id.recycler_view_loveguess);
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                // Each block's adapter is set only after its answer arrives, and the sb_br
                // visibility brings the banner into the same wait.
                return love.getAdapter() != null && ((RecyclerView) activity.findViewById(R.id.recycle_view_func)).getAdapter() != null
                        && ((ListView) activity.findViewById(R.id.list_seckill)).getAdapter() != null
                        && ((RecyclerView) activity.findViewById(R.id.recycle_view_rank)).getAdapter() != null
                        && activity.findViewById(R.id.sb_br).getVisibility() == View.VISIBLE
                        && pager(R.id.rb_pager).getAdapter() != null;
            }
        });
    }

    private ViewPager pager(int id) {
        // The pager is the first child of the container with the given id.
        return (ViewPager) ((ViewGroup) activity.findViewById(id)).getChildAt(0);
    }

    private void waitItems(final int count) {
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return love.getAdapter().getItemCount() == count;
            }
        });
    }

    private static void tapItem(RecyclerView list, int position) {
        // Measuring and laying the list out 100000 pixels tall binds holders for far rows such as
        // 21. Without that layout, findViewHolderForAdapterPosition has no holder for the row to
        // click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void assertOpens(String screen, String extra, String value) {
        Intent intent = Screens.started();
        assertEquals(screen, intent.getComponent().getClassName());
        // A null extra skips the extra check and only compares the screen class.
        if (extra != null) {
            assertEquals(value, intent.getStringExtra(extra));
        }
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
