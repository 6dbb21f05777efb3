/*
 * Tests the two user cards as popups over a plain Activity built before each test. show places a
 * card at the bottom of the room's decor view and polls until its name and counts read as
 * expected. mainPage clicks the main-page link and checks the started page and the forwarded
 * "show", mrl and vid extras. The own card opens AudiencePageActivity, and the other-user card
 * opens UserPageActivity unless it shows the logged-in user.
 */
package com.garlavio.p2p.live.utils;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.audience.userPage.AudiencePageActivity;
import com.garlavio.p2p.live.audience.userPage.UserPageActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import shopserver.LiveApi;

import static com.garlavio.p2p.live.Pages.login;
import static com.garlavio.p2p.Screens.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Both user cards, shown over a room as the player shows them.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPhotoPopupWindowTest {
    @Rule
    public StandInServer standIn = new StandInServer();
    private LiveApi.Person me;
    private Activity room;

    @Before
    public void loggedIn() {
        me = login(standIn.server);
        // A plain Activity serves as the room: the cards only need its decor view to anchor on.
        room = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Texts are matched in order against name, follows, fans and releases, so fewer texts check
     * only the first ones: one text checks just the name, and more than four would run past ids.
     */
    private View show(PopupWindow card, final String... texts) {
        card.showAtLocation(room.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        final View view = card.getContentView();
        final int[] ids = {R.id.tv_name, R.id.tv_follow_num, R.id.tv_fans_num, R.id.tv_release_num};
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                for (int i = 0; i < texts.length; i++) {
                    if (!texts[i].equals(((TextView) view.findViewById(ids[i])).getText().toString())) {
                        return false;
                    }
                }
                return true;
            }
        });
        return view;
    }

    private static Intent mainPage(View card, Class<?> page) {
        card.findViewById(R.id.tv_mainPage).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(page.getName(), intent.getComponent().getClassName());
        assertEquals("show", intent.getStringExtra("TAG"));
        assertEquals("rtmp://pull/7", intent.getStringExtra("mrl"));
        assertEquals("7", intent.getStringExtra("vid"));
        return intent;
    }

    @Test
    public void ownCardShowsTheCountsAndOpensOwnPageKeepingTheSmallWindow() {
        // Anchor 101 following the user and one new live give the "0" follows, "1" fan and "1"
        // release expected on the card.
        standIn.server.live.follow(101, me.id, true);
        standIn.server.live.newLive(me, "我的直播", null);
        View card = show(new UserPhotoPopupWindow(room, "" + me.id, "rtmp://pull/7", "7"), "小明", "0", "1", "1");
        mainPage(card, AudiencePageActivity.class);
    }

    @Test
    public void otherCardFollowsReportsBackAndOpensTheirPage() {
        final List<String> reports = new ArrayList<>();
        // The last argument names the calling screen as a plain string.
        OtherUserPhotoPopupWindow other = new OtherUserPhotoPopupWindow(room, "102", "rtmp://pull/7", "7", "VideoPlayerActivity");
        other.setBack(new OtherUserPhotoPopupWindow.OtherUserBack() {
            @Override
            public void refresh() {
                reports.add("refresh");
            }

            @Override
            public void followSuccess(String toFollow) {
                reports.add(toFollow);
            }
        });
        // Anchor 102's card must show "0" follows, "0" fans and "2" releases from the server's
        // data before the follow state is awaited.
        final View card = show(other, "主播2", "0", "0", "2");
        // the follow status shows the follow button
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return card.findViewById(R.id.tv_to_follow).getVisibility() == View.VISIBLE;
            }
        });
        // rl_follow sends the follow; the toast, the server's state and the visible tv_followed
        // are then checked.
        card.findViewById(R.id.rl_follow).performClick();
        waitToast("关注成功");
        assertTrue(standIn.server.live.follows(me.id, 102));
        assertEquals(View.VISIBLE, card.findViewById(R.id.tv_followed).getVisibility());
        // The callback runs refresh first and then followSuccess with the card's name, "主播2".
        assertEquals("[refresh, 主播2]", reports.toString());
        // Another user's card opens UserPageActivity with that user's id as anchorUserId.
        assertEquals("102", mainPage(card, UserPageActivity.class).getStringExtra("anchorUserId"));

        // one's own card from the room goes to one's own page, which resumes the small window on "show"
        mainPage(show(new OtherUserPhotoPopupWindow(room, "" + me.id, "rtmp://pull/7", "7", "VideoPlayerActivity"),
                "小明"), AudiencePageActivity.class);
    }
}
