/*
 * Robolectric tests of another user's page, each run logged in through the @Before method. One
 * test sets follows on the server and checks the counts, every link's target and extras, and the
 * live entry until the live ends. The other follows and then unfollows anchor 105. It checks that
 * only the follow shows a toast, that the server's follow state changes, and that the fans count
 * changes after a resume. waitGone is public because AudiencePageActivityTest uses it too.
 */
package com.garlavio.p2p.live.audience.userPage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.live.Concernedpeople.AnchorAttentionActivity;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.audience.live.VideoPlayerActivity;
import com.garlavio.p2p.live.audience.userPage.fans.FansRankingActivity;
import com.garlavio.p2p.live.audience.userPage.taReleaseVideo.ReleaseVideoListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.LiveApi;

import static com.garlavio.p2p.live.Pages.login;
import static com.garlavio.p2p.Screens.tap;
import static com.garlavio.p2p.Screens.waitToast;
import static com.garlavio.p2p.live.Pages.open;
import static com.garlavio.p2p.live.Pages.started;
import static com.garlavio.p2p.live.Pages.text;
import static com.garlavio.p2p.live.Pages.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserPageActivityTest {
    @Rule
    public StandInServer standIn = new StandInServer();
    /**
     * Set anew before each test by loggedIn; its id is what the follow checks on the server use.
     */
    private LiveApi.Person me;

    @Before
    public void loggedIn() {
        me = login(standIn.server);
    }

    @Test
    public void anchorPageShowsTheServersStateAndLinks() {
        // The first id follows the second, so 101 gets one fan (102) and two follows (103 and
        // 104), matching the "1" and "2" checked below.
        standIn.server.live.follow(102, 101, true);
        standIn.server.live.follow(101, 103, true);
        standIn.server.live.follow(101, 104, true);
        LiveApi.Live on = standIn.server.live.liveOf(101);
        ActivityController<? extends Activity> controller = open(UserPageActivity.class,
                new Intent().putExtra("anchorUserId", "101"), R.id.tv_anchor_name, "主播1");
        Activity page = controller.get();
        assertEquals("1", text(page, R.id.tv_fans_num));
        assertEquals("2", text(page, R.id.tv_attention));
        assertEquals("2", text(page, R.id.tv_video_num));
        // "+ 关注" shows that the logged-in user does not follow 101 yet.
        assertEquals("+ 关注", text(page, R.id.tv_like));

        // The other-user links pass anchorUserId as a string, "from" 0 to the video list, and type
        // 2 with the id to the fans list. The follows list gets type 1, and the home entry leads
        // to one's own AudiencePageActivity.
        assertEquals("101", started(page, R.id.rl_fans_ranking, FansRankingActivity.class).getStringExtra("anchorUserId"));
        Intent videos = started(page, R.id.rl_ta_video, ReleaseVideoListActivity.class);
        assertEquals("101", videos.getStringExtra("anchorUserId"));
        assertEquals(0, videos.getIntExtra("from", -1));
        Intent fans = started(page, R.id.rl_fansinfo, AnchorAttentionActivity.class);
        assertEquals(2, fans.getIntExtra("type", 0));
        assertEquals("101", fans.getStringExtra("id"));
        assertEquals(1, started(page, R.id.rl_guanzhuinfo, AnchorAttentionActivity.class).getIntExtra("type", 0));
        started(page, R.id.relatv_tomyhome, AudiencePageActivity.class);

        // Anchor 101 has a running live, so the entry is visible from the start and opens the
        // player with the live's id, chatroomId and pullUrl.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_videolive_status).getVisibility());
        Intent room = started(page, R.id.ll_videolive_status, VideoPlayerActivity.class);
        assertEquals("" + on.id, room.getStringExtra("id"));
        assertEquals(on.chatroomId, room.getStringExtra("chatroomId"));
        assertEquals(on.pullUrl, room.getStringExtra("pullUrl"));

        // the live ends while the room is open; back on the page, the entry is gone
        standIn.server.live.end(on);
        controller.pause().resume();
        waitGone(page.findViewById(R.id.ll_videolive_status));
    }

    /**
     * Waits until the view is hidden and takes no taps.
     */
    public static void waitGone(final View view) {
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                // Both parts are required: a view that is only hidden but still clickable keeps
                // the wait going.
                return view.getVisibility() == View.GONE && !view.isClickable();
            }
        });
    }

    @Test
    public void followAndUnfollowToastOnceAndChangeTheCounts() {
        ActivityController<? extends Activity> controller = open(UserPageActivity.class,
                new Intent().putExtra("anchorUserId", "105"), R.id.tv_anchor_name, "主播5");
        Activity page = controller.get();
        // Anchor 105 has no running live here, so the live entry is hidden from the start.
        assertEquals(View.GONE, page.findViewById(R.id.ll_videolive_status).getVisibility());
        // Counting from the toasts already shown keeps the checks independent of what came before,
        // instead of assuming zero.
        int toasts = ShadowToast.shownToastCount();

        tap(page, R.id.tv_like);
        waitToast("关注成功");
        // Following shows exactly one toast, and the server then records the logged-in user as
        // following 105.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(standIn.server.live.follows(me.id, 105));
        assertEquals("已关注", text(page, R.id.tv_like));
        // The fans count is only awaited after a pause and resume, so the refresh on resume is
        // what brings "1".
        controller.pause().resume();
        waitText(page, R.id.tv_fans_num, "1");

        tap(page, R.id.tv_like);
        waitText(page, R.id.tv_like, "+ 关注");
        assertFalse(standIn.server.live.follows(me.id, 105));
        controller.pause().resume();
        waitText(page, R.id.tv_fans_num, "0");
        // Unfollowing shows no toast of its own: the count is still one above the baseline.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }
}
