package com.garlavio.p2p.views.recyclerviewlayoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A linear list that measures all of its items (the support RecyclerView auto-measures a
 * wrap_content list), so it can sit inside a scroll view.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    /**
     * Vertical and not reversed.
     */
    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * orientation is LinearLayoutManager.VERTICAL or HORIZONTAL; reverseLayout lays out items from
     * the end.
     */
    public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
