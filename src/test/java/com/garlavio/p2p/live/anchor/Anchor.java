package com.garlavio.p2p.live.anchor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garlavio.p2p.Screens;
import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.anchor.cover.CoverActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the anchor's preparing screens: opens them, answers a screen started for a result, taps
 * list rows.
 */
public class Anchor {
    /**
     * The cover screen as the live list opens it for a logged-in user.
     */
    public static CoverActivity openCover() {
        // An Intent that names only the class and carries no extras.
        return Robolectric.buildActivity(CoverActivity.class, new Intent(RuntimeEnvironment.getApplication(), CoverActivity.class))
                .setup().get();
    }

    /**
     * Hands what the finished screen set as its result back to the screen that started it.
     */
    public static void giveResult(Activity caller, Activity finished) {
        // Waits first, so the code and result Intent read below are the ones the screen set before
        // it finished.
        Screens.waitFinished(finished);
        // Robolectric finds the request code from the Intent that the caller started, so the
        // finished screen's own Intent is passed back as that Intent.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    /**
     * The next started Intent, not built.
     */
    public static Intent nextIntent() {
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                // peek leaves the Intent in the queue. Only once one is there does the get below
                // remove and return it, and no activity is built from it.
                return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Waits until the list shows rows, then taps the recommend button of the row.
     */
    public static void recommend(final ListView list, int row) {
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                // The wait proves only that row 0 exists. A higher row must already be in the
                // adapter when this returns.
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        // A fresh row view, with no recycled view passed. Its click listener works without the
        // list being laid out.
        View view = list.getAdapter().getView(row, null, list);
        view.findViewById(R.id.tv_product_recommend).performClick();
    }
}
