/*
 * Robolectric tests of the logged-in user's own page. Without a login, setup alone must lead to
 * LoginActivity. With a login and the "show" TAG, the page must start PlayerService in "small"
 * mode with the given pull url and show the server's counts. It must also open each linked screen
 * with the expected extras, and hide the live entry once the live ends and the page is paused and
 * resumed.
 */
package com.garlavio.p2p.live.audience.userPage;

import android.app.Activity;
import android.content.Intent;

import com.garlavio.p2p.Screens;
import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.live.Concernedpeople.AnchorAttentionActivity;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.anchor.anchorPager.videoSetting.VideoSettingActivity;
import com.garlavio.p2p.live.anchor.live.AnchorVideoPlayActivity;
import com.garlavio.p2p.live.audience.live.PlayerService;
import com.garlavio.p2p.live.audience.userPage.taReleaseVideo.ReleaseVideoListActivity;
import com.garlavio.p2p.login.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.LiveApi;

import static com.garlavio.p2p.live.Pages.login;
import static com.garlavio.p2p.live.Pages.open;
import static com.garlavio.p2p.live.Pages.started;
import static com.garlavio.p2p.live.Pages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AudiencePageActivityTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void loggedOutOwnPageOpensLogin() {
        // No login happens in this test, so opening one's own page has to start LoginActivity.
        Robolectric.buildActivity(AudiencePageActivity.class).setup();
        assertTrue(Screens.next() instanceof LoginActivity);
    }

    @Test
    public void ownPageShowsOwnStateResumesTheSmallWindowAndLinks() {
        LiveApi.Person me = login(standIn.server);
        // One live for the user and anchor 101 following the user yield the "1" fans and "1"
        // videos checked below, with "0" follows.
        LiveApi.Live mine = standIn.server.live.newLive(me, "我的直播", null);
        standIn.server.live.follow(101, me.id, true);
        // TAG "show" with mrl and vid asks the page to resume the small player window:
        // PlayerService is started with action "small" and the mrl as "pullUrl".
        ActivityController<? extends Activity> controller = open(AudiencePageActivity.class, new Intent().putExtra("TAG", "show")
                .putExtra("mrl", "rtmp://pull/1").putExtra("vid", "1"), R.id.tv_anchor_name, "小明");
        Activity page = controller.get();
        Intent small = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PlayerService.class.getName(), small.getComponent().getClassName());
        assertEquals("small", small.getAction());
        assertEquals("rtmp://pull/1", small.getStringExtra("pullUrl"));
        assertEquals("1", text(page, R.id.tv_fans_num));
        assertEquals("0", text(page, R.id.tv_attention));
        assertEquals("1", text(page, R.id.tv_video_num));
        assertEquals("我发布的直播", text(page, R.id.tv_release_directseeding));

        // The own page passes the user's int id to VideoSettingActivity, "from" 1 to the video
        // list, and type 4 with the id as a string to the fans list. The follows list gets type 3,
        // where the other-user page in UserPageActivityTest uses 0, 2 and 1.
        assertEquals(me.id, started(page, R.id.relatv_tomyhome, VideoSettingActivity.class).getIntExtra("anchorUserId", 0));
        assertEquals(1, started(page, R.id.rl_ta_video, ReleaseVideoListActivity.class).getIntExtra("from", 0));
        Intent fans = started(page, R.id.rl_fansinfo, AnchorAttentionActivity.class);
        assertEquals(4, fans.getIntExtra("type", 0));
        assertEquals("" + me.id, fans.getStringExtra("id"));
        assertEquals(3, started(page, R.id.rl_guanzhuinfo, AnchorAttentionActivity.class).getIntExtra("type", 0));
        // The own live entry opens the anchor's push room with the live's id and pushUrl, not the
        // audience player.
        Intent room = started(page, R.id.ll_videolive_status, AnchorVideoPlayActivity.class);
        assertEquals("" + mine.id, room.getStringExtra("id"));
        assertEquals(mine.pushUrl, room.getStringExtra("pushUrl"));

        // the live ends; back on the page, the entry is gone
        standIn.server.live.end(mine);
        // The pause and resume cycle is what drives the page's refresh; waitGone then polls until
        // the entry is both hidden and unclickable.
        controller.pause().resume();
        UserPageActivityTest.waitGone(page.findViewById(R.id.ll_videolive_status));
    }
}
