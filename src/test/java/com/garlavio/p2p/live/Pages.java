package com.garlavio.p2p.live;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garlavio.p2p.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.LiveApi;
import shopserver.ShopServer;

import static com.garlavio.p2p.Screens.KNOWN;
import static com.garlavio.p2p.Screens.loginWithPassword;
import static com.garlavio.p2p.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the user pages as their callers do, with the extras the callers put, and reads them.
 */
public class Pages {
    /**
     * Logs the known user in and gives the person the live side knows them as.
     */
    public static LiveApi.Person login(ShopServer server) {
        loginWithPassword(KNOWN, "123456");
        // The live side is asked with the token the login side holds for KNOWN, so both sides of
        // the server must know the same user.
        return server.live.me(server.login.user(KNOWN).token);
    }

    /**
     * Opens the page with these extras and waits until it shows the text.
     */
    public static ActivityController<? extends Activity> open(Class<? extends Activity> page, Intent extras, int id, String text) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtras(extras);
        // setup takes the page to resumed, but its text may be filled later from the server, hence
        // the wait below.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(page, intent).setup();
        waitText(controller.get(), id, text);
        return controller;
    }

    public static void waitText(final Activity activity, final int id, final String text) {
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                // Exact match only; a null text would throw inside the wait.
                return text.equals(text(activity, id));
            }
        });
    }

    public static String text(Activity activity, int id) {
        // The view at id must be a TextView or one of its subclasses, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Taps the view and gives the screen it started.
     */
    public static Intent started(Activity activity, int id, Class<?> screen) {
        // Empties the started-activity queue first, so the Intent read after the tap is the one
        // the tap started and not one left from opening the page. The loop body is empty because
        // the call itself removes an entry.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            continue;
        }
        tap(activity, id);
        // If the tap started nothing, this is null and the next line throws a
        // NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
