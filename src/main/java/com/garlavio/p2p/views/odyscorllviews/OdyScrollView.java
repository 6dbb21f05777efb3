package com.garlavio.p2p.views.odyscorllviews;

import android.content.Context;
import android.util.AttributeSet;

import com.garlavio.p2p.views.ScrollRecyclerview;

/**
 * The app's scroll view: reports its scroll changes through setScrollListener.
 */
public class OdyScrollView extends ScrollRecyclerview {

    /**
     * Built from layout XML only; all scroll reporting comes from ScrollRecyclerview.
     */
    public OdyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
