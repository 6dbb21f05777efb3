package com.garlavio.p2p;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import shopserver.ShopServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in shop server on a free port for one test and sends the app's HTTP to it.
 */
public class StandInServer extends ExternalResource {
    public ShopServer server;

    public interface Condition {
        boolean met();
    }

    @Override
    protected void before() throws Throwable {
        // Sends the app's HTTP through the server. after() clears the proxy properties so later
        // tests do not inherit them.
        server = ShopServer.start().useAsProxy();
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitFor(Condition condition) {
        // Wall-clock deadline of 10 000 ms, since replies arrive on other threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idle first, so results posted to the main thread are handled before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.met()) {
                return;
            }
            // The condition is checked after each idle. The test fails only once the deadline has
            // passed.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                // Gives background threads time to deliver between polls.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
