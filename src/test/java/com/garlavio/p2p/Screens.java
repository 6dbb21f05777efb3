package com.garlavio.p2p;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.utils.JumpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app's screens as a user would: opens routes, types, taps, waits for the server.
 */
public class Screens {
    /**
     * Phone the tests log in with, always paired with the password "123456".
     */
    public static final String KNOWN = "13800000001";

    /**
     * Opens the route and builds the screen it starts.
     */
    public static Activity open(String key) {
        JumpUtils.ToActivity(key);
        return next();
    }

    /**
     * Waits until a screen has been started, then builds it.
     */
    public static Activity next() {
        // Starting a route may be posted, so poll. Peeking leaves the intent queued for the take
        // below.
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        // Taking the intent removes it from the queue, so the next call waits for a newer start.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            // A class that cannot be found fails the test as an assertion rather than as a checked
            // exception.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start and resume, so the views can be found as soon as this
            // returns.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Taps the middle of the view through the window, as a finger would: the topmost view there
     * takes it.
     */
    public static void tapOnScreen(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events use window coordinates of the view's centre and the same down and event
            // time. Meta state is 0.
            MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            activity.getWindow().getDecorView().dispatchTouchEvent(event);
            // The event goes back to the pool and must not be used after this.
            event.recycle();
        }
        // Handlers posted by the touch, such as the click that UP posts, run only when the looper
        // idles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitFinished(final Activity activity) {
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return activity.isFinishing();
            }
        });
    }

    public static void waitToast(final String text) {
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Types the phone, asks for a code, waits for the countdown and returns the code the server sent.
     */
    public static String getCode(Activity activity, final ShopServer server, final String phone) {
        type(activity, R.id.et_phone, phone);
        tap(activity, R.id.btn_get_code);
        // Taken after the tap, so the condition reads the button's current text on each poll.
        final TextView button = activity.findViewById(R.id.btn_get_code);
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                // The text ends in "S" only once the countdown runs, which is after the server
                // answered. Before that it may hold no code.
                return button.getText().toString().endsWith("S");
            }
        });
        // The code is read from the server's state for this phone, not from the screen.
        return server.login.captcha(phone);
    }

    /**
     * Opens the route, types the phone and the code sent to it, submits and builds the screen
     * that opens next.
     */
    public static Activity passCode(String route, ShopServer server, String phone) {
        Activity first = open(route);
        type(first, R.id.et_code, getCode(first, server, phone));
        tap(first, R.id.btn_next);
        return next();
    }

    /**
     * Types the password twice on a password page, submits and waits until the page closes.
     */
    public static void setPassword(Activity activity, String password) {
        type(activity, R.id.et_psd, password);
        type(activity, R.id.et_psd_confirm, password);
        tap(activity, R.id.btn_submit);
        // Only a finishing page shows the password was accepted. A rejected one stays open and the
        // wait times out.
        waitFinished(activity);
    }

    /**
     * Logs in through the route "login" with phone and password.
     */
    public static void loginWithPassword(String phone, String password) {
        Activity login = open("login");
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, password);
        tap(login, R.id.btn_login);
        waitFinished(login);
    }

    /**
     * Both logged-in tests of the app agree, and the device is bound to the user.
     */
    public static void assertLoggedIn(ShopServer server, String phone) {
        // First test: the saved flag. Second test: the saved token equals the server's token for
        // the user.
        assertTrue(OdyApplication.getValueByKey("loginState", false));
        assertEquals(server.login.user(phone).token, OdyApplication.getValueByKey("token", ""));
        assertEquals(phone, OdyApplication.getValueByKey("loginPhone", ""));
        // The device counts as bound when the server stores this install's GUID as the user's
        // device number.
        assertEquals(OdyApplication.getGUID(), server.login.user(phone).deviceNo);
    }

    /**
     * Waits until a screen has been started and takes its intent, without building the screen.
     */
    public static Intent started() {
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        // The intent is removed from the queue. The activity is not built, so none of its code
        // runs.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
