/*
 * Checks that two web screens load the page named by the url field of their JSON params extra, and
 * that a link whose query carries no params starts the web screen without that extra. Screens are
 * built through Robolectric and read back through the WebView shadow.
 */
package com.garlavio.p2p.live;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.garlavio.p2p.live.audience.EmptyActivity;
import com.garlavio.p2p.live.utils.JumpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LunboActivityTest {
    private static final String PAGE = "http://mall.shop.example/h5/activity.html";

    /**
     * Puts the JSON {"url": PAGE} under the params extra, runs the screen through create, start
     * and resume, and returns the URL its WebView last loaded.
     */
    private static String loaded(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("params", "{\"url\":\"" + PAGE + "\"}");
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        return shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void bothScreensLoadTheUrlOfTheirParams() {
        assertEquals(PAGE, loaded(LunboActivity.class));
        assertEquals(PAGE, loaded(EmptyActivity.class));
    }

    @Test
    public void aLinkWithPlainQueryOpensItsPageWithoutParams() {
        // The query holds only from=banner, so the started intent has no params value.
        JumpUtil.startActivity(Robolectric.buildActivity(Activity.class).setup().get(), "p2p://h5?from=banner");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LunboActivity.class.getName(), started.getComponent().getClassName());
        assertNull(started.getStringExtra("params"));
    }
}
