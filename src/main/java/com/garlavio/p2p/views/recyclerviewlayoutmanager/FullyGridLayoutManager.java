package com.garlavio.p2p.views.recyclerviewlayoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that measures all of its rows (the support RecyclerView auto-measures a wrap_content
 * list), so a list inside a scroll view shows every item and leaves scrolling to the outer view.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * spanCount is the number of columns of a vertical grid and must be at least 1.
     */
    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
