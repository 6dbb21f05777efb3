/*
 * Opens an article in the web screen through JumpUtils after logging in and checks that its
 * WebView loaded the given URL. It then drives the page's popup menu, which must have four rows.
 * The last row collects the article on the server for the user's token. The third row answers with
 * a toast. The first row starts MainActivity on tab 0.
 */
package com.garlavio.p2p.main.p2pweb;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.garlavio.p2p.Screens;
import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.main.R;
import com.garlavio.p2p.utils.JumpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class P2pWebActivityTest {
    /**
     * The article id 7 appears in the path and as arcId, and the collect check looks for "7" in
     * the user's collected set.
     */
    private static final String ARTICLE = "http://m.shop.example/article/7.html?arcId=7";

    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void anArticleLoadsAndItsMenuCollectsSharesAndGoesHome() {
        Screens.loginWithPassword(Screens.KNOWN, "123456");
        JumpUtils.ToWebActivity("h5", ARTICLE, 2, -1, "文章");
        Activity page = Screens.next();
        // Screens.next returns the web screen started by the jump, and its web_show view must have
        // loaded ARTICLE unchanged.
        assertEquals(ARTICLE, shadowOf((WebView) page.findViewById(R.id.web_show)).getLastLoadedUrl());

        ViewGroup menu = menu(page);
        assertEquals(4, menu.getChildCount());
        menu.getChildAt(3).performClick();
        Screens.waitToast("收藏成功");
        assertTrue(standIn.server.shop.collected.get(standIn.server.login.user(Screens.KNOWN).token).contains("7"));
        // The menu is reopened before each further tap, because menu() clicks the more icon and
        // reads the latest popup window each time.
        menu(page).getChildAt(2).performClick();
        Screens.waitToast("敬请期待");
        menu(page).getChildAt(0).performClick();
        Intent home = Screens.started();
        assertEquals("com.garlavio.p2p.main.MainActivity", home.getComponent().getClassName());
        // choose_item 0 is the home tab index that MainActivity reads.
        assertEquals(0, home.getIntExtra("choose_item", -1));
    }

    /**
     * Opens the page's menu and gives its rows.
     */
    private static ViewGroup menu(Activity page) {
        // The popup only exists after the more icon is clicked, so the latest popup window is the
        // one this click opened.
        page.findViewById(R.id.iv_menu_more).performClick();
        return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.ll_menu_list);
    }
}
