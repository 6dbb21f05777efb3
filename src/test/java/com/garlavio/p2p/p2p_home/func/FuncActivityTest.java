/*
 * Robolectric test of the func screen's channel grid. It opens the screen by its key and waits
 * until the grid has an adapter, then checks for nine items. It clicks positions 5 and 7 and
 * checks the Intent each one starts. Last, it clicks back and expects the screen to finish.
 */
package com.garlavio.p2p.p2p_home.func;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.garlavio.p2p.Screens;
import com.garlavio.p2p.StandInServer;
import com.garlavio.p2p.p2p_home.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FuncActivityTest {
    @Rule
    public StandInServer standIn = new StandInServer();

    @Test
    public void allChannelsOpenTheirScreenOrPage() {
        final Activity func = Screens.open("func");
        final RecyclerView grid = func.findViewById(R.id.recycle_view_func);
        StandInServer.waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return grid.getAdapter() != null;
            }
        });
        assertEquals(9, grid.getAdapter().getItemCount());
        // The grid is measured and laid out by hand so that view holders exist for positions 5 and
        // 7. A RecyclerView that has never been laid out has no holders to find.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        // "saas://qr" is the app's own link
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals("com.garlavio.p2p.p2p_home.qrcode.QrActivity", Screens.started().getComponent().getClassName());
        // Position 7 leads to a web page, so the check is on the started Intent's "url" extra
        // rather than on its component.
        grid.findViewHolderForAdapterPosition(7).itemView.performClick();
        assertEquals("http://m.shop.example/brand.html", Screens.started().getStringExtra("url"));
        func.findViewById(R.id.iv_back).performClick();
        assertTrue(func.isFinishing());
    }

}
