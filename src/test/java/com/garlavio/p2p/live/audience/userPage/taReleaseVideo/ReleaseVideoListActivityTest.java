/*
 * Robolectric tests of the grid listing an anchor's lives. The first creates ten lives for anchor
 * 105, nine of them ended, and opens the grid. It checks the two columns and that scrolling to the
 * end adds a second page. Tapping cells must start VideoPlayerActivity with extras that differ for
 * a running and an ended live. The second binds TAVideoAdapter directly, checking that one holder
 * rebound from a running bean to an ended one swaps the two marks.
 */
package com.garlavio.p2p.live.audience.userPage.taReleaseVideo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.audience.live.VideoPlayerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import shopserver.LiveApi;

import static com.garlavio.p2p.live.Pages.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReleaseVideoListActivityTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Polls until the adapter holds the given number of items and the given position has a bound
     * holder, then returns the grid; the cast requires rc_history's adapter to be a
     * TAVideoAdapter.
     */
    private static RecyclerView waitCells(Activity grid, final int cells, final int shown) {
        final RecyclerView view = grid.findViewById(R.id.rc_history);
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return ((TAVideoAdapter) view.getAdapter()).getData().size() == cells
                        && view.findViewHolderForAdapterPosition(shown) != null;
            }
        });
        return view;
    }

    /**
     * The position must already be bound or the click throws; the returned intent is the next
     * started activity, checked to target VideoPlayerActivity.
     */
    private static Intent tapCell(RecyclerView grid, int position) {
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent room = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), room.getComponent().getClassName());
        return room;
    }

    @Test
    public void gridLoadsTheSecondPageAndOpensTheRoom() {
        LiveApi.Person anchor = standIn.server.live.person(105);
        for (int i = 0; i < 10; i++) {
            LiveApi.Live live = standIn.server.live.newLive(anchor, "回放" + i, null);
            // Only i = 9, the last live created, is left running.
            if (i < 9) {
                standIn.server.live.end(live);
            }
        }
        Activity grid = open(ReleaseVideoListActivity.class, new Intent().putExtra("anchorUserId", "105")
                .putExtra("from", 0), R.id.tv_name, "TA的直播").get();
        RecyclerView cells = waitCells(grid, 10, 0);
        assertEquals(2, ((GridLayoutManager) cells.getLayoutManager()).getSpanCount());
        // Position 10 lies past the first page's ten items (0 to 9); waiting for 12 items with
        // position 11 bound proves a second page was appended.
        cells.scrollToPosition(10);
        waitCells(grid, 12, 11);

        // Scrolling back binds positions 0 and 1 again before they are tapped.
        cells.scrollToPosition(0);
        Intent live = tapCell(waitCells(grid, 12, 1), 0);
        // Cell 0 is the running live, liveOf(105), and carries no "flag" extra, while cell 1 is an
        // ended one and carries flag 100.
        assertEquals("" + standIn.server.live.liveOf(105).id, live.getStringExtra("id"));
        assertFalse(live.hasExtra("flag"));
        assertEquals(100, tapCell(cells, 1).getIntExtra("flag", 0));
    }

    @Test
    public void aRecycledCellShowsTheEndedMarkAgain() {
        MyVideoListBean.DataBean.ListObjBean live = new MyVideoListBean.DataBean.ListObjBean();
        MyVideoListBean.DataBean.ListObjBean ended = new MyVideoListBean.DataBean.ListObjBean();
        // status 1 marks the second bean as ended; the first keeps its default status.
        ended.status = 1;
        TAVideoAdapter adapter = new TAVideoAdapter(R.layout.live_item_ta_video, Arrays.asList(live, ended),
                RuntimeEnvironment.getApplication());
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // A bare RecyclerView with a LinearLayoutManager is enough as the parent, and binding one
        // holder twice is how the test recycles it.
        BaseViewHolder cell = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(cell, 0);
        assertEquals(View.GONE, cell.getView(R.id.img_over).getVisibility());
        assertEquals(View.VISIBLE, cell.getView(R.id.rl_on_live).getVisibility());
        // Rebinding the same holder to the ended bean must show img_over and hide rl_on_live, so
        // each bind has to set both views whatever the previous bean showed.
        adapter.onBindViewHolder(cell, 1);
        assertEquals(View.VISIBLE, cell.getView(R.id.img_over).getVisibility());
        assertEquals(View.GONE, cell.getView(R.id.rl_on_live).getVisibility());
    }
}
