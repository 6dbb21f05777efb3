package com.garlavio.p2p.views.recyclerviewlayoutmanager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The app's RecyclerView, used as a plain support RecyclerView.
 */
public class OdyRecyclerView extends RecyclerView {

    /**
     * Built from layout XML only; there is no constructor for creating it in code.
     */
    public OdyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
