/*
 * Forwards each scroll change of this ScrollView to one optional listener, passing the view itself
 * and the new and old offsets.
 */
package com.garlavio.p2p.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports every scroll change to its listener.
 */
public class ScrollRecyclerview extends ScrollView {
    /**
     * Only one listener is kept; setting another replaces it, and null stops the reports.
     */
    private ScrollViewListener scrollViewListener;

    public ScrollRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollListener(ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // The base handling runs before the listener is told.
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

    public interface ScrollViewListener {
        void onScrollChanged(ScrollRecyclerview scrollView, int x, int y, int oldx, int oldy);
    }
}
