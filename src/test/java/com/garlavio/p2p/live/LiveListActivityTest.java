/*
 * Robolectric tests for the live section, a pager whose hot and following pages list live cards,
 * opened through a router link. openList asks the router to open the link and builds whatever
 * activity intent the application recorded as started, keeping the controller so a test can pause
 * and resume it. Helpers find a page's fragment and RecyclerView, poll through
 * StandInServer.waitFor for an exact adapter count, and scroll rows into view by idling the main
 * looper. footer reads the text of the last adapter item, which the lists use as a loading or end
 * marker. hotOrder rebuilds from the server's lives the order the hot list is expected to show, so
 * row indexes map to server lives.
 */
package com.garlavio.p2p.live;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.Screens;
import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.live.anchor.cover.CoverActivity;
import com.garlavio.p2p.live.audience.live.PlayerService;
import com.garlavio.p2p.live.audience.live.VideoPlayerActivity;
import com.garlavio.p2p.live.audience.userPage.AudiencePageActivity;
import com.garlavio.p2p.live.audience.userPage.UserPageActivity;
import com.garlavio.p2p.live.reMen.ReMenAdapter;
import com.garlavio.p2p.login.login.LoginActivity;
import com.garlavio.p2p.views.ProgressDialog.CustomDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.campusapp.router.Router;
import shopserver.LiveApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveListActivityTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Set by openList; tests that pause and resume the screen rely on it.
     */
    private ActivityController<LiveListActivity> controller;

    /**
     * Opens the live section by its link and builds the screen it starts.
     */
    private LiveListActivity openList() {
        // Router.open returning true means the link resolved; the intent it fired is then popped
        // by started().
        assertTrue(Router.open("activity://liveList"));
        controller = Robolectric.buildActivity(LiveListActivity.class, started()).setup();
        return controller.get();
    }

    /**
     * Page 0 is the hot list, page 1 the following list.
     */
    private static Fragment page(LiveListActivity list, int index) {
        // Relies on the adapter's getItem returning the fragment instance that is on screen, so
        // its views can be read.
        return ((ReMenFragmentAdapter) ((ViewPager) list.findViewById(R.id.viewPager)).getAdapter()).getItem(index);
    }

    private static RecyclerView rows(Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.rv_video);
    }

    /**
     * Checks only the item count, not visibility or layout; row must be used before reading a
     * row's views.
     */
    private static void waitRows(final RecyclerView rows, final int count) {
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return rows.getAdapter().getItemCount() == count;
            }
        });
    }

    /**
     * Flings to the last row and lets the scroll come to rest, as a user reaching the end.
     */
    private static void scrollToEnd(RecyclerView rows) {
        // The last item is the footer, so last is the footer's position.
        int last = rows.getAdapter().getItemCount() - 1;
        // Starting from the top makes the smooth scroll travel the whole list, as a user would.
        row(rows, 0);
        rows.smoothScrollToPosition(last);
        LinearLayoutManager layout = (LinearLayoutManager) rows.getLayoutManager();
        // At most 100 rounds of 100 ms, ten seconds of looper time, until the footer is visible
        // and the scroll has settled to idle.
        for (int i = 0; i < 100 && (layout.findLastVisibleItemPosition() != last
                || rows.getScrollState() != RecyclerView.SCROLL_STATE_IDLE); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Fails the test if the end was not reached within that time.
        assertEquals(last, layout.findLastVisibleItemPosition());
    }

    private static View row(RecyclerView rows, int position) {
        // Scrolling and idling lays the row out; the holder lookup returns null if the row is
        // still not bound.
        rows.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String footer(RecyclerView rows) {
        return ((TextView) row(rows, rows.getAdapter().getItemCount() - 1).findViewById(R.id.text)).getText().toString();
    }

    private static void waitShown(final View view) {
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return view.getVisibility() == View.VISIBLE;
            }
        });
    }

    private static Intent started() {
        // getNextStartedActivity consumes the intent, so each call returns the next started
        // activity or null, which is how assertNull(started()) checks that nothing was opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertRoom(LiveApi.Live live, Intent intent) {
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(String.valueOf(live.id), intent.getStringExtra("id"));
        assertEquals(String.valueOf(live.anchorId), intent.getStringExtra("anchorUserId"));
        assertEquals(live.chatroomId, intent.getStringExtra("chatroomId"));
        assertEquals(live.pushUrl, intent.getStringExtra("pushUrl"));
        assertEquals(live.pullUrl, intent.getStringExtra("pullUrl"));
        // Lives with status 1 carry flag 100; any other status must leave the flag absent, read
        // here as the default -1.
        assertEquals(live.status == 1 ? 100 : -1, intent.getIntExtra("flag", -1));
    }

    /**
     * The server's lives as the hot list orders them: running ones first.
     */
    private List<LiveApi.Live> hotOrder() {
        List<LiveApi.Live> order = new ArrayList<>();
        // Lives with status 0 are added before those with status 1, each group keeping server
        // order: [A(1), B(0), C(1)] becomes [B, A, C].
        for (int status = 0; status <= 1; status++) {
            for (LiveApi.Live live : standIn.server.live.lives) {
                if (live.status == status) {
                    order.add(live);
                }
            }
        }
        return order;
    }

    private void smallWindowRunning() {
        // Registers PlayerService as running with the shadow ActivityManager, so the app sees a
        // small-window player.
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(RuntimeEnvironment.getApplication(), PlayerService.class);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setServices(Collections.singletonList(info));
    }

    @Test
    public void theHotListLoadsTenAtATimeUntilItsEnd() {
        LiveListActivity list = openList();
        ViewPager pager = list.findViewById(R.id.viewPager);
        assertEquals("热门", pager.getAdapter().getPageTitle(0));
        assertEquals("关注", pager.getAdapter().getPageTitle(1));
        RecyclerView rows = rows(page(list, 0));
        // 11 items are the first page of 10 cards plus the loading footer.
        waitRows(rows, 11);
        assertEquals("正在加载...", footer(rows));
        // Row 9 is the last card before the footer, so its divider is hidden.
        assertEquals(View.GONE, row(rows, 9).findViewById(R.id.v_divide_line).getVisibility());

        scrollToEnd(rows);
        // Reaching the footer loads the rest: 12 cards plus the end footer make 13.
        waitRows(rows, 13);
        assertEquals("没有更多了", footer(rows));
        // Once cards follow row 9 its divider shows; row 11 is now the last card and hides its
        // own.
        assertEquals(View.VISIBLE, row(rows, 9).findViewById(R.id.v_divide_line).getVisibility());
        assertEquals(View.GONE, row(rows, 11).findViewById(R.id.v_divide_line).getVisibility());
        // Index 11 is the last entry of hotOrder, from the status 1 group.
        LiveApi.Live ended = hotOrder().get(11);
        assertEquals(ended.title, ((TextView) row(rows, 11).findViewById(R.id.tv_other_info)).getText().toString());
        assertEquals(View.VISIBLE, row(rows, 11).findViewById(R.id.tv_status).getVisibility());

        // at the end no more pages are asked for, even when the server has gained a live
        standIn.server.live.newLive(standIn.server.live.person(101), "新的直播", null);
        // The list has already seen its end, so reaching the footer again must not request another
        // page.
        scrollToEnd(rows);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(13, rows.getAdapter().getItemCount());

        // coming back reloads the first page in place of the list
        controller.pause().resume();
        // After resume the list is replaced by a freshly loaded first page, 10 cards and the
        // loading footer.
        waitRows(rows, 11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(11, rows.getAdapter().getItemCount());
        assertEquals("正在加载...", footer(rows));
    }

    @Test
    public void eachPageIsAskedOnceAndShowingTheFollowingListAgainStartsAtItsFirstPage() throws InterruptedException {
        Screens.loginWithPassword(Screens.KNOWN, "123456");
        LiveApi live = standIn.server.live;
        // The logged-in user follows anchor 101, so the following page has cards to page through.
        live.follow(live.me(OdyApplication.getValueByKey("token", "")).id, 101, true);
        // 20 more lives for anchor 101 make both lists long enough that the second page is full,
        // giving 21 items.
        for (int i = 0; i < 20; i++) {
            live.newLive(live.person(101), "又一场" + i, null);
        }
        LiveListActivity list = openList();
        for (int index = 0; index < 2; index++) {
            RecyclerView rows = rows(page(list, index));
            waitRows(rows, 11);
            // the user stops at the end twice before the next page has come
            row(rows, 10);
            // Each tiny scroll then stop brings the list to rest at its end, which would request
            // the next page a second time while the first request is still pending.
            for (int stop = 0; stop < 2; stop++) {
                rows.smoothScrollBy(0, 1);
                rows.stopScroll();
            }
            waitRows(rows, 21);
            // The sleep and idle give a duplicate request time to land; a count still at 21 shows
            // the second page was added once.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(21, rows.getAdapter().getItemCount());
        }
        Fragment following = page(list, 1);
        // Hiding and then showing the following page must reload it from the first page, back to
        // 11 items.
        following.getFragmentManager().beginTransaction().hide(following).commitNow();
        following.getFragmentManager().beginTransaction().show(following).commitNow();
        waitRows(rows(following), 11);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(11, rows(following).getAdapter().getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCardWithoutPicturesKeepsNoneOfTheCardBefore() {
        LiveListActivity list = openList();
        RecyclerView rows = rows(page(list, 0));
        waitRows(rows, 11);
        final View card = row(rows, 0);
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return ((ImageView) card.findViewById(R.id.iv_big_photo)).getDrawable() != null;
            }
        });
        // Lets the avatar finish loading before its drawable is captured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Drawable avatar = ((ImageView) card.findViewById(R.id.civ_photo)).getDrawable();
        LiveApi.Live first = hotOrder().get(0);
        // Removing the first card's cover and anchor picture on the server, then refreshing,
        // rebinds the same card with no images.
        first.coverUrl = null;
        standIn.server.live.person(first.anchorId).picture = null;
        ((SwipeRefreshLayout.OnRefreshListener) page(list, 0)).onRefresh();
        final ReMenAdapter cards = (ReMenAdapter) rows.getAdapter();
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return cards.getItem(0).coverUrl == null;
            }
        });
        // The refresh rebinds into the same view, so stale pictures would remain unless the
        // adapter clears them.
        assertSame(card, row(rows, 0));
        assertNull(((ImageView) card.findViewById(R.id.iv_big_photo)).getDrawable());
        // The avatar must have been replaced, checked by instance.
        assertNotSame(avatar, ((ImageView) card.findViewById(R.id.civ_photo)).getDrawable());
    }

    @Test
    public void anEmptyLaterPageEndsTheListAndKeepsIt() {
        LiveListActivity list = openList();
        RecyclerView rows = rows(page(list, 0));
        waitRows(rows, 11);
        // Dropping two of the 12 lives leaves 10, so the second page comes back empty.
        standIn.server.live.lives.subList(0, 2).clear();
        scrollToEnd(rows);
        final RecyclerView shown = rows;
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return "没有更多了".equals(footer(shown));
            }
        });
        // An empty later page only turns the footer into the end text: 10 cards plus footer stay,
        // and the no-data view stays hidden.
        assertEquals(11, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(View.GONE, page(list, 0).getView().findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void aHotListWithoutLivesShowsItsEmptyView() {
        // With no lives at all the first page is empty, which shows the empty view instead of the
        // list.
        standIn.server.live.lives.clear();
        LiveListActivity list = openList();
        View hot = page(list, 0).getView();
        waitShown(hot.findViewById(R.id.ll_nodata));
        assertEquals(View.GONE, hot.findViewById(R.id.rv_video).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorViewAndRetryLoads() throws Exception {
        // Binding port 0 yields a free port; closing it leaves nothing listening there, so
        // requests sent through that proxy port fail to connect.
        java.net.ServerSocket closed = new java.net.ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        System.setProperty("http.proxyPort", String.valueOf(port));
        LiveListActivity list = openList();
        View hot = page(list, 0).getView();
        waitShown(hot.findViewById(R.id.ll_error));
        assertEquals(View.GONE, hot.findViewById(R.id.ll_data).getVisibility());

        // useAsProxy is called before the retry so that the retried request can succeed.
        standIn.server.useAsProxy();
        // The retry button on the error view repeats the load, which hides the error view and
        // shows the data again.
        hot.findViewById(R.id.txt_refresh_error).performClick();
        waitRows(rows(page(list, 0)), 11);
        assertEquals(View.GONE, hot.findViewById(R.id.ll_error).getVisibility());
        assertEquals(View.VISIBLE, hot.findViewById(R.id.ll_data).getVisibility());
    }

    @Test
    public void theFollowingListLoggedOutSaysNobodyIsFollowed() {
        LiveListActivity list = openList();
        View following = page(list, 1).getView();
        // Logged out, the following page shows its no-data view with the hint checked below.
        waitShown(following.findViewById(R.id.ll_no_data));
        assertEquals("你还没有关注任何主播", ((TextView) following.findViewById(R.id.text_hint)).getText().toString());
    }

    @Test
    public void theFollowingListLoggedInShowsTheRunningLivesOfThoseFollowed() {
        Screens.loginWithPassword(Screens.KNOWN, "123456");
        LiveApi live = standIn.server.live;
        int me = live.me(OdyApplication.getValueByKey("token", "")).id;
        LiveListActivity list = openList();
        AttentionFragmentAccess following = new AttentionFragmentAccess(page(list, 1));
        following.waitHint("你还没有关注任何主播");

        // Following an anchor with only ended lives gives a different hint from following nobody.
        live.follow(me, 105, true); // both of its lives have ended
        following.refresh();
        following.waitHint("关注的主播都在休息");

        live.follow(me, 101, true);
        following.refresh();
        // 2 items are anchor 101's single live plus the footer.
        waitRows(following.rows, 2);
        assertEquals(View.GONE, following.view.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(live.liveOf(101).title,
                ((TextView) row(following.rows, 0).findViewById(R.id.tv_other_info)).getText().toString());

        // Ten more lives give anchor 101 eleven, so the first page holds 10 plus a footer whose
        // text differs from the hot list's.
        for (int i = 0; i < 10; i++) {
            live.newLive(live.person(101), "又一场" + i, null);
        }
        following.refresh();
        waitRows(following.rows, 11);
        assertEquals("正在加载", footer(following.rows));
        scrollToEnd(following.rows);
        // The second page adds the eleventh live and the end footer, 12 items.
        waitRows(following.rows, 12);
        assertEquals("没有更多", footer(following.rows));
        // A live added after the end is not fetched, so the count stays 12.
        live.newLive(live.person(101), "最后一场", null);
        scrollToEnd(following.rows);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(12, following.rows.getAdapter().getItemCount());
    }

    /**
     * The following page's views and its pull to refresh.
     */
    private static class AttentionFragmentAccess {
        /**
         * The view and rows are captured once, which holds only while the fragment keeps the same
         * view.
         */
        final Fragment fragment;
        final View view;
        final RecyclerView rows;

        AttentionFragmentAccess(Fragment fragment) {
            this.fragment = fragment;
            this.view = fragment.getView();
            this.rows = rows(fragment);
        }

        /**
         * The fragment itself is its refresh listener, so this runs the reload a pull-down would.
         */
        void refresh() {
            ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh();
        }

        void waitHint(final String text) {
            final TextView hint = view.findViewById(R.id.text_hint);
            StandInServer.waitFor(new StandInServer.Condition() {
                @Override
                public boolean met() {
                    // isShown also needs every ancestor visible, so a hint inside a hidden
                    // container does not count.
                    return hint.isShown() && text.equals(hint.getText().toString());
                }
            });
        }
    }

    @Test
    public void aCoverTapOpensTheRoomOrLoginAndMindsTheSmallWindow() {
        LiveListActivity list = openList();
        RecyclerView rows = rows(page(list, 0));
        waitRows(rows, 11);
        // Logged out, a cover tap opens login with "this_finish" set to "100" instead of the room.
        row(rows, 0).findViewById(R.id.rl_big_photo).performClick();
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("100", login.getStringExtra("this_finish"));

        Screens.loginWithPassword(Screens.KNOWN, "123456");
        List<LiveApi.Live> hot = hotOrder();
        row(rows, 0).findViewById(R.id.rl_big_photo).performClick();
        // Logged in, rows 0 and 5 open the rooms of the matching lives in hotOrder.
        assertRoom(hot.get(0), started());
        row(rows, 5).findViewById(R.id.rl_big_photo).performClick();
        assertRoom(hot.get(5), started());

        // the live of row 5 now plays in the small window
        smallWindowRunning();
        // Tapping the live already playing in the small window only shows a toast and opens
        // nothing.
        row(rows, 5).findViewById(R.id.rl_big_photo).performClick();
        assertEquals("正在小窗口播放该直播", ShadowToast.getTextOfLatestToast());
        assertNull(started());
        // another row asks first: continue keeps the small window, exit leaves it for the row
        row(rows, 1).findViewById(R.id.rl_big_photo).performClick();
        // Continue keeps the small window: no service is stopped and no room opened.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_continuevideo).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService());
        assertNull(started());
        row(rows, 1).findViewById(R.id.rl_big_photo).performClick();
        // Exit stops PlayerService before opening row 1's room.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_exitvideo).performClick();
        assertEquals(PlayerService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertRoom(hot.get(1), started());
    }

    @Test
    public void anAnchorTapOpensTheAnchorsPageOrOnesOwn() {
        Screens.loginWithPassword(Screens.KNOWN, "123456");
        LiveApi live = standIn.server.live;
        // The user's own live is expected at row 0, which opens the user's own page instead of the
        // anchor page.
        live.newLive(live.me(OdyApplication.getValueByKey("token", "")), "我的直播", null);
        LiveListActivity list = openList();
        RecyclerView rows = rows(page(list, 0));
        waitRows(rows, 11);
        row(rows, 0).findViewById(R.id.rl_to_homepage).performClick();
        assertEquals(AudiencePageActivity.class.getName(), started().getComponent().getClassName());
        row(rows, 1).findViewById(R.id.rl_to_homepage).performClick();
        Intent anchor = started();
        assertEquals(UserPageActivity.class.getName(), anchor.getComponent().getClassName());
        // Another anchor's row opens that anchor's page with the anchor's id as "anchorUserId".
        assertEquals(String.valueOf(hotOrder().get(1).anchorId), anchor.getStringExtra("anchorUserId"));
    }

    @Test
    public void theCameraOpensLoginOrTheCoverAndStopsASmallWindowFirst() {
        LiveListActivity list = openList();
        list.findViewById(R.id.iv_camera).performClick();
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("100", login.getStringExtra("this_finish"));

        // Storing any token is enough for the camera to treat the user as logged in.
        OdyApplication.putValueByKey("token", "tk");
        list.findViewById(R.id.iv_camera).performClick();
        assertEquals(CoverActivity.class.getName(), started().getComponent().getClassName());

        smallWindowRunning();
        // With a small window running, the camera asks for confirmation first instead of opening
        // the cover screen.
        list.findViewById(R.id.iv_camera).performClick();
        assertNull(started());
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("退出当前直播，开启新直播？",
                ((TextView) dialog.findViewById(com.garlavio.p2p.R.id.tv_dialog_message)).getText().toString());
        // Confirming stops PlayerService and dismisses the dialog.
        dialog.findViewById(com.garlavio.p2p.R.id.tv_dialog_confirm).performClick();
        assertEquals(PlayerService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }
}
