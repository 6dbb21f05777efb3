/*
 * Robolectric tests for the share buttons on the end-of-live screen. open logs in with the known
 * account and creates a live for that user on the rule's server. It starts the activity with the
 * live's id and waits until the duration text is filled, the sign that the live's details have
 * loaded. The "sharesdk.absent" property names the platforms that count as having no client, and
 * tearDown clears it so it cannot carry into later tests. icon reads the resource an ImageView's
 * drawable came from, which tells a marked share target from an unmarked one.
 */
package com.garlavio.p2p.live.Endoflivevido;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.Screens;
import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.live.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import shopserver.LiveApi;

import static com.garlavio.p2p.Screens.KNOWN;
import static com.garlavio.p2p.Screens.tap;
import static com.garlavio.p2p.Screens.waitToast;
import static com.garlavio.p2p.StandInServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EndVidoActivityTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    @After
    public void tearDown() {
        // Cleared after every test, including those that never set it.
        System.clearProperty("sharesdk.absent");
    }

    private EndVidoActivity open() {
        Screens.loginWithPassword(KNOWN, "123456");
        LiveApi.Person me = standIn.server.live.me(standIn.server.login.user(KNOWN).token);
        LiveApi.Live live = standIn.server.live.newLive(me, "我的直播", "http://p2ptest.shop.example/img/cover.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EndVidoActivity.class);
        intent.putExtra("id", "" + live.id);
        // setup runs the activity through create, start and resume before the details are
        // requested.
        final EndVidoActivity end = Robolectric.buildActivity(EndVidoActivity.class, intent).setup().get();
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return ((TextView) end.findViewById(R.id.txt_videotime)).getText().length() > 0;
            }
        });
        return end;
    }

    private static int icon(EndVidoActivity end, int id) {
        // getCreatedFromResId gives the resource id the drawable was built from, so icons are
        // compared by resource, not by instance.
        return shadowOf(((ImageView) end.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sharesTheLiveAndMarksTheTarget() {
        final EndVidoActivity end = open();
        // A successful share to Qzone swaps only that target's icon to its selected variant; Sina
        // keeps its plain icon.
        tap(end, R.id.img_qzone);
        waitToast(end.getString(R.string.share_succese));
        assertEquals(R.drawable.ico_live_end_qqzone_s, icon(end, R.id.img_qzone));
        assertEquals(R.drawable.sns_sina_icon, icon(end, R.id.img_sina));
    }

    @Test
    public void aMissingClientIsToldOnTheMainThread() {
        // Both WeChat and Weibo are reported as having no client for this test.
        System.setProperty("sharesdk.absent", "Wechat,SinaWeibo");
        EndVidoActivity end = open();
        // With no WeChat client, a dialog is shown instead of a share being started.
        tap(end, R.id.img_wxFriend);
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_live_dialog_title);
        assertEquals(end.getString(R.string.device_no_wx), title.getText().toString());
        // Weibo has no client check: the share SDK reports the error from its own thread
        tap(end, R.id.img_sina);
        waitToast(end.getString(R.string.please_dowload_client));
        // A failed Weibo share leaves its icon unmarked and the screen open until back is tapped.
        assertEquals(R.drawable.sns_sina_icon, icon(end, R.id.img_sina));
        assertFalse(end.isFinishing());
        tap(end, R.id.txt_back);
        assertTrue(end.isFinishing());
    }
}
