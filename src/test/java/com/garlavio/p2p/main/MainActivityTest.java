/*
 * Tests MainActivity and the start-up around it: the configured base URLs and scheme, push left
 * off, the single-task launch mode and route lookup through JumpUtils. The tab bar is checked for
 * switching between the home, classification, cart and web tabs. It is also checked for the cart
 * badge that counts the user's items on the server, and for the choose_item extra that selects a
 * tab. A live-stream extra must start the player service, and two back presses must exit. The
 * shown helper finds the one visible fragment in centerlayout, and the tab assertions go through
 * it.
 */
package com.garlavio.p2p.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlavio.p2p.Screens;
import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.classesification.ClassificationFragment;
import com.garlavio.p2p.p2p_home.HomeFragment;
import com.garlavio.p2p.p2p_home.func.FuncActivity;
import com.garlavio.p2p.shopcart.ShoppingCartFragment;
import com.garlavio.p2p.utils.JumpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void appStartsWithItsSettingsRoutesAndPushOff() throws Exception {
        assertEquals("http://mall.shop.example", OdyApplication.BASE_URL);
        assertEquals("http://m.shop.example", OdyApplication.H5URL);
        assertEquals("saas", OdyApplication.SCHEME);
        // No log lines under the JPushInterface tag means push was not started at launch.
        assertTrue(ShadowLog.getLogsForTag("JPushInterface").isEmpty());
        ActivityInfo main = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class), 0);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, main.launchMode);
        // The "func" route must resolve to FuncActivity; Screens.started gives the intent that the
        // route launched.
        JumpUtils.ToActivity("func");
        assertEquals(FuncActivity.class.getName(), Screens.started().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchAndTheCartTabCountsTheUsersCart() {
        // Logging in first gives the user a token, and the cart is stored under that token, so the
        // badge can only count this user's cart.
        Screens.loginWithPassword(Screens.KNOWN, "123456");
        Map<String, Integer> cart = new LinkedHashMap<>();
        cart.put("1001", 2);
        cart.put("1003", 1);
        standIn.server.shop.carts.put(standIn.server.login.user(Screens.KNOWN).token, cart);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView dot = (TextView) tab(activity, 2).findViewById(R.id.tv_tab_dot);
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return dot.getVisibility() == View.VISIBLE;
            }
        });
        // The badge shows 3, the sum of the quantities 2 and 1, while the cart list further down
        // shows 2 rows, one per product.
        assertEquals("3", dot.getText().toString());
        // Starting the main screen must also leave an entry on the server keyed by the app's
        // package name.
        assertTrue(standIn.server.shop.reported.containsKey(activity.getPackageName()));
        assertTrue(shown(activity) instanceof HomeFragment);

        tab(activity, 1).performClick();
        assertTrue(shown(activity) instanceof ClassificationFragment);
        tab(activity, 2).performClick();
        final Fragment cartTab = shown(activity);
        assertTrue(cartTab instanceof ShoppingCartFragment);
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                ListView list = (ListView) cartTab.getView().findViewById(R.id.lv_shop_cart);
                // The cart list fills asynchronously, so the wait holds until an adapter exists
                // with one row for each of the two products.
                return list.getAdapter() != null && list.getAdapter().getCount() == 2;
            }
        });
        tab(activity, 3).performClick();
        WebView page = (WebView) shown(activity).getView().findViewById(R.id.web_show);
        // The fourth tab hosts a WebView that loads a page on the H5URL host checked in the first
        // test.
        assertEquals("http://m.shop.example/my/home.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void chooseItemPicksTheTabAndTheCartTabCanStartTheMiniPlayer() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Bundle bundle = new Bundle();
        bundle.putInt("choose_item", 1);
        // The intent built by the main route is fed back to the running activity through
        // newIntent, the path a single-task activity takes when it is started again.
        JumpUtils.ToActivity("main", bundle);
        Intent intent = Screens.started();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // choose_item 1 must both show the classification fragment and mark tab 1 selected.
        controller.newIntent(intent);
        assertTrue(shown(activity) instanceof ClassificationFragment);
        assertTrue(tab(activity, 1).isSelected());

        // An intent without choose_item brings the selection back to the home tab at index 0.
        controller.newIntent(new Intent(activity, MainActivity.class));
        assertTrue(shown(activity) instanceof HomeFragment);
        assertTrue(tab(activity, 0).isSelected());

        // the cart tab with a live's stream brings up the mini player, and nothing else
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("choose_item", 2)
                .putExtra("TAG", "live").putExtra("mrl", "rtmp://pull.example/live/9").putExtra("id", "9"));
        assertTrue(shown(activity) instanceof ShoppingCartFragment);
        // The stream address given as mrl reaches the service under the name pullUrl.
        Intent player = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.garlavio.p2p.live.audience.live.PlayerService", player.getComponent().getClassName());
        assertEquals("small", player.getAction());
        assertEquals("rtmp://pull.example/live/9", player.getStringExtra("pullUrl"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void backTwiceFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The same ACTION_DOWN back event is sent twice with no time passing. The first only shows
        // the toast, and the second finishes the activity.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    private static View tab(MainActivity activity, int position) {
        // Tab views are the direct children of tab_bar in position order: 0 home, 1
        // classification, 2 cart, 3 web.
        return ((ViewGroup) activity.findViewById(R.id.tab_bar)).getChildAt(position);
    }

    /**
     * The one tab fragment shown in centerlayout, once the switch has run.
     */
    static Fragment shown(MainActivity activity) {
        // Idling the main looper first lets a pending fragment transaction from a tab click or new
        // intent run before the fragments are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.getId() == R.id.centerlayout && !fragment.isHidden()) {
                // Fails if a second unhidden fragment sits in centerlayout, which catches a switch
                // that leaves the old tab showing. Returns null when none is visible.
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }
}
