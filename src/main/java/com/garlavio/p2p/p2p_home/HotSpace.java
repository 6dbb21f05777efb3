/*
 * Item decoration that pads every cell of a RecyclerView by the same pixel count on all four
 * sides.
 */
package com.garlavio.p2p.p2p_home;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A gap of the given pixels around each cell.
 */
public class HotSpace extends RecyclerView.ItemDecoration {
    private final int space;

    public HotSpace(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Offsets add up between neighbours: with space 10, two adjacent cells sit 20 px apart,
        // while the outer edge gets 10.
        outRect.set(space, space, space, space);
    }
}
