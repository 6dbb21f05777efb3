package com.garlavio.p2p.live.audience.live.fans2;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garlavio.p2p.Screens;
import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.live.R;
import com.garlavio.p2p.live.audience.live.fans2.thisVideolive.VideoliveFragment;
import com.garlavio.p2p.live.audience.live.fans2.tips.TipsActivity;
import com.garlavio.p2p.live.audience.live.fans2.totalRanking.TotalRankingFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        live.points.put(105, 50);
        Activity ranking = open(FansRankingSecActivity.class, new Intent().putExtra("anchorUserId", "101")
                .putExtra("vlId", "" + live.id), R.id.tv_name, "粉丝贡献榜").get();
        // the anchor row, the fans, and a last row saying the end is reached
        RecyclerView now = list(ranking, VideoliveFragment.class);
        waitRows(now, 6, "主播1 170");
        assertEquals("主播5 50 ", row(now, 1));
        assertEquals("主播4 10 4", row(now, 4));
        RecyclerView total = list(ranking, TotalRankingFragment.class);
        waitRows(total, 6, "主播1 170");
        assertEquals("主播2 60 ", row(total, 1));
        assertEquals("主播5 50 ", row(total, 2));

        tap(ranking, R.id.lay_fansList_total);
        assertEquals(1, ((ViewPager) ranking.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(ranking.getResources().getColor(R.color.red2),
                ((TextView) ranking.findViewById(R.id.tv_fansList_total)).getCurrentTextColor());
        tap(ranking, R.id.rl_show_more);
        Activity tips = Screens.next();
        assertTrue(tips instanceof TipsActivity);
        assertEquals("排行榜说明", text(tips, R.id.tv_plain_title));
    }
}
