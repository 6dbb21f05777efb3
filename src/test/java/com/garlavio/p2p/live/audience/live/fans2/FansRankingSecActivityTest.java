/*
 * Robolectric tests of the second-level fans ranking screen. The first test opens
 * FansRankingSecActivity against the StandInServer rule's server and finds each tab's RecyclerView
 * through the fragment manager. It waits for that tab's rows and checks their order, then taps the
 * total header and the help entry. The second test hosts a bare FansRankingFragment, feeds it six
 * beans and checks the rows and the dividers. Row texts are built and awaited with the row and
 * waitRows helpers imported from FansRankingActivityTest.
 */
package com.garlavio.p2p.live.audience.live.fans2;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garlavio.p2p.Screens;
import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.audience.live.fans2.thisVideolive.VideoliveFragment;
import com.garlavio.p2p.live.audience.live.fans2.tips.TipsActivity;
import com.garlavio.p2p.live.audience.live.fans2.totalRanking.TotalRankingFragment;
import com.garlavio.p2p.live.audience.userPage.fans.FansRankingBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import shopserver.LiveApi;

import static com.garlavio.p2p.Screens.tap;
import static com.garlavio.p2p.live.Pages.open;
import static com.garlavio.p2p.live.Pages.text;
import static com.garlavio.p2p.live.audience.userPage.fans.FansRankingActivityTest.row;
import static com.garlavio.p2p.live.audience.userPage.fans.FansRankingActivityTest.waitRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FansRankingSecActivityTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * Returns the root view of the first attached fragment of the given class, so each tab
     * fragment's root view must be a RecyclerView; when no such fragment is attached yet, it fails
     * with an AssertionError naming the class.
     */
    private static RecyclerView list(Activity ranking, Class<? extends Fragment> tab) {
        for (Fragment fragment : ((FragmentActivity) ranking).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return (RecyclerView) fragment.getView();
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    @Test
    public void thisLiveAndTotalTabsThenTheHelp() {
        LiveApi.Live live = standIn.server.live.liveOf(101);
        // Gives user 105 fifty points in anchor 101's current live, which puts "主播5" with 50 right
        // after the anchor row in this live's tab.
        live.points.put(105, 50);
        // Both extras go as strings, the live id made one by string concatenation, along with the
        // title view and the title text handed to open.
        Activity ranking = open(FansRankingSecActivity.class, new Intent().putExtra("anchorUserId", "101")
                .putExtra("vlId", "" + live.id), R.id.tv_name, "粉丝贡献榜").get();
        // the anchor row, the fans, and a last row saying the end is reached
        RecyclerView now = list(ranking, VideoliveFragment.class);
        // Row 0 reads "主播1 170" with no trailing part, so by row's null check the anchor row's
        // layout has no tv_ranking_num.
        waitRows(now, 6, "主播1 170");
        // The trailing space means this row has a rank view whose text is empty, while the lower
        // row at position 4 shows "4" as its rank text.
        assertEquals("主播5 50 ", row(now, 1));
        assertEquals("主播4 10 4", row(now, 4));
        RecyclerView total = list(ranking, TotalRankingFragment.class);
        waitRows(total, 6, "主播1 170");
        // In the total tab "主播2" with 60 comes ahead of "主播5" with 50, whereas this live's tab
        // puts "主播5" first.
        assertEquals("主播2 60 ", row(total, 1));
        assertEquals("主播5 50 ", row(total, 2));

        // Tapping the total header must move the pager to page 1 and color that header's text with
        // red2.
        tap(ranking, R.id.lay_fansList_total);
        assertEquals(1, ((ViewPager) ranking.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(ranking.getResources().getColor(R.color.red2),
                ((TextView) ranking.findViewById(R.id.tv_fansList_total)).getCurrentTextColor());
        // The help entry must start TipsActivity, recognised by its title "排行榜说明".
        tap(ranking, R.id.rl_show_more);
        Activity tips = Screens.next();
        assertTrue(tips instanceof TipsActivity);
        assertEquals("排行榜说明", text(tips, R.id.tv_plain_title));
    }

    @Test
    public void theRankingFragmentShowsItsRowsAndTheLastHasNoDivider() {
        // A bare FragmentActivity hosts the fragment, so neither the ranking activity nor the
        // server is involved; commitNow attaches it at once, so getView is set before
        // setFansRanking.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FansRankingFragment fragment = new FansRankingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        List<FansRankingBean.DataBean> rows = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            FansRankingBean.DataBean fan = new FansRankingBean.DataBean();
            fan.nickname = "粉丝" + i;
            // Points fall by ten per fan: i = 0 gives 60 and i = 5 gives 10, so "粉丝0" is first and
            // "粉丝5" last.
            fan.point = 60 - 10 * i;
            rows.add(fan);
        }
        fragment.setFansRanking(rows);
        RecyclerView list = (RecyclerView) fragment.getView();
        waitRows(list, 6, "粉丝0 60");
        // Unlike the server-backed tabs, this list has no anchor row: six beans give six rows, and
        // the last shows rank text "5".
        assertEquals("粉丝5 10 5", row(list, 5));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.v_divide_line).getVisibility());
        // Only the last row hides its divider; the one before it, at position 4, keeps it visible.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.v_divide_line).getVisibility());
    }
}
