/*
 * Checks the all-lives fans ranking of anchor 101 and provides two static helpers that the fans2
 * tests import. row flattens a bound row into "name points rank". waitRows polls until the adapter
 * holds the given count and the first row is bound with the expected text.
 */
package com.garlavio.p2p.live.audience.userPage.fans;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.live.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garlavio.p2p.live.Pages.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class FansRankingActivityTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * The texts of a ranking row: name, points, rank.
     */
    public static String row(RecyclerView list, int position) {
        // Throws NullPointerException when the position has no bound view holder, so callers wait
        // with waitRows or scroll first.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        TextView rank = row.findViewById(R.id.tv_ranking_num);
        // Rows without tv_ranking_num give "name points"; rows with it add a space and its text,
        // so an empty rank text leaves a trailing space, as in "主播2 60 ".
        return ((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_fans_number)).getText()
                + (rank == null ? "" : " " + rank.getText());
    }

    /**
     * Waits until the list shows that many rows with the first as given.
     */
    public static void waitRows(final RecyclerView list, final int rows, final String first) {
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                // The holder at position 0 is checked before calling row, which would throw while
                // nothing is bound.
                return list.getAdapter() != null && list.getAdapter().getItemCount() == rows
                        && list.findViewHolderForAdapterPosition(0) != null && first.equals(row(list, 0));
            }
        });
    }

    @Test
    public void anchorRowThenFansByTheirPointsOverAllLives() {
        // Five points for 105 in 101's live put "主播5" fourth over all lives, shown as "主播5 5 4".
        standIn.server.live.liveOf(101).points.put(105, 5);
        RecyclerView list = (RecyclerView) open(FansRankingActivity.class, new Intent().putExtra("anchorUserId", "101"),
                R.id.tv_name, "粉丝贡献榜").get().findViewById(R.id.rv_fans_ranking);
        waitRows(list, 5, "主播1 125");
        assertEquals("主播2 60 ", row(list, 1));
        // Top rows mark their rank with a background on tv_ranking_num and leave its text empty.
        assertNotNull(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_ranking_num).getBackground());
        assertEquals("主播4 20 ", row(list, 3));
        assertEquals("主播5 5 4", row(list, 4));
    }
}
