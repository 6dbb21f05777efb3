/*
 * Robolectric tests for the screen that lists an anchor's fans or the people a user follows, run
 * against the server held by the StandInServer rule. Before each test a user is logged in on that
 * server and kept in me. Each test seeds follows on the server and opens the activity with a
 * "type" and "id" extra. It then polls the RecyclerView through waitRows until the expected row
 * count is present and laid out. Taps on a row's follow button are checked both on screen and in
 * the server's follow records.
 */
package com.garlavio.p2p.live.Concernedpeople;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.live.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.time.Duration;

import shopserver.LiveApi;
import shopserver.Seed;

import static com.garlavio.p2p.live.Pages.login;
import static com.garlavio.p2p.Screens.waitToast;
import static com.garlavio.p2p.live.Pages.open;
import static com.garlavio.p2p.live.Pages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnchorAttentionActivityTest {
    @Rule
    public StandInServer standIn = new StandInServer();
    /**
     * Set by loggedIn before every test; the follow assertions check this user's follows on the
     * server.
     */
    private LiveApi.Person me;

    @Before
    public void loggedIn() {
        me = login(standIn.server);
    }

    /**
     * Waits on position 0, so it only needs the first row to be bound.
     */
    private static RecyclerView waitRows(Activity list, int rows) {
        return waitRows(list, rows, 0);
    }

    /**
     * Waits until the list has that many rows and shows the one at position.
     */
    private static RecyclerView waitRows(Activity list, final int rows, final int position) {
        final RecyclerView view = list.findViewById(R.id.recy_attenotion_view);
        // The condition needs an exact item count, a visible list and a bound holder at position,
        // so callers must scroll position into view first or the wait cannot end.
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return view.getAdapter() != null && view.getAdapter().getItemCount() == rows
                        && view.getVisibility() == View.VISIBLE && view.findViewHolderForAdapterPosition(position) != null;
            }
        });
        return view;
    }

    private static String row(RecyclerView list, int position, int id) {
        // Fails with a NullPointerException if the row at position is not laid out, which is why
        // every call follows a waitRows for that position.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAnchorsFansComeTwentyAPageAndARowFollows() {
        LiveApi.Person first = null;
        // 25 fans is more than one page of 20, so the second page holds the last 5.
        for (int i = 0; i < 25; i++) {
            LiveApi.Person fan = Seed.person(standIn.server, "粉丝" + i);
            // Only fan 24 loses its picture, to check that a recycled row does not keep the
            // previous fan's image.
            fan.picture = i == 24 ? null : fan.picture;
            standIn.server.live.follow(fan.id, 101, true);
            // Keeps fan 0, the first row, for the later follow check.
            first = first == null ? fan : first;
        }
        Activity list = open(AnchorAttentionActivity.class, new Intent().putExtra("type", 2).putExtra("id", "101"),
                R.id.txt_title, "Ta的粉丝").get();
        RecyclerView rows = waitRows(list, 20);
        assertEquals("粉丝0", row(rows, 0, R.id.txt_username));
        assertEquals("粉丝：0", row(rows, 0, R.id.txt_userfans));
        assertEquals("关注", row(rows, 0, R.id.txt_isfollow));
        rows.scrollToPosition(19);
        // Reaching row 19, the last of the first page, loads the second page and brings the count
        // to 25; only then can row 24 be scrolled to.
        waitRows(list, 25, 19).scrollToPosition(24);
        assertEquals("粉丝24", row(waitRows(list, 25, 24), 24, R.id.txt_username));
        // the last fan has no picture: a row reused for it shows the default one
        rows.scrollToPosition(0);
        // Scrolling 2000 pixels down from the top recycles holders that showed pictured fans, so
        // row 24 is drawn into a reused view.
        waitRows(list, 25, 0).scrollBy(0, 2000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ImageView head = (ImageView) rows.findViewHolderForAdapterPosition(24).itemView.findViewById(R.id.img_usertite);
        // Drawable instances differ between loads, so the default picture is matched through its
        // constant state.
        assertEquals(list.getDrawable(R.drawable.default_user).getConstantState(), head.getDrawable().getConstantState());

        rows.scrollToPosition(0);
        // Row 0 is fan 0, whom the logged-in user does not yet follow.
        waitRows(list, 25).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_follow).performClick();
        waitToast("关注成功");
        assertTrue(standIn.server.live.follows(me.id, first.id));
        // After a follow the list reloads its first page, so the count drops back to 20 and fan 0
        // now shows one fan, the logged-in user.
        rows = waitRows(list, 20);
        assertEquals("粉丝：1", row(rows, 0, R.id.txt_userfans));
        assertEquals("已关注", row(rows, 0, R.id.txt_isfollow));
    }

    @Test
    public void unfollowingTheLastLeavesTheHintUntilARefreshBringsRows() throws Exception {
        // Type 3 with the user's own id lists whom that user follows, here the single anchor 102.
        standIn.server.live.follow(me.id, 102, true);
        Activity list = open(AnchorAttentionActivity.class, new Intent().putExtra("type", 3).putExtra("id", "" + me.id),
                R.id.txt_title, "我关注的人").get();
        final RecyclerView rows = waitRows(list, 1);
        assertEquals("已关注", row(rows, 0, R.id.txt_isfollow));
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_follow).performClick();
        waitToast("取消关注");
        assertFalse(standIn.server.live.follows(me.id, 102));
        // Unfollowing the only entry empties the list, which is hidden in favour of the hint text.
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return rows.getVisibility() == View.GONE;
            }
        });
        assertEquals("你还没有关注任何用户哦~", text(list, R.id.not_fan));

        standIn.server.live.follow(me.id, 103, true);
        // The swipe layout keeps its listener in a private field; calling it runs the same reload
        // a pull-down would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.findViewById(R.id.swipeLayout))).onRefresh();
        // The reload picks up anchor 103, followed on the server while the hint was shown.
        assertEquals("主播3", row(waitRows(list, 1), 0, R.id.txt_username));
    }
}
