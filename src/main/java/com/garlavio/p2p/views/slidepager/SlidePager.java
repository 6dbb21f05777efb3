package com.garlavio.p2p.views.slidepager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garlavio.p2p.R;

/**
 * What both banner pagers share: a support ViewPager with a row of dots over its bottom edge and
 * an optional timer that turns to the next page. A looping adapter reports more pages than it has
 * items; page p then shows item p % size, and the pager starts in the middle.
 */
public abstract class SlidePager extends RelativeLayout {
    /**
     * Horizontal centring used for the dots row.
     */
    public static final int GRAVITY_CENTER = Gravity.CENTER_HORIZONTAL;
    protected final ViewPager pager;
    private final LinearLayout dots;
    private int dotNormal = R.drawable.views_dot_normal;
    private int dotSelected = R.drawable.views_dot_selected;
    private boolean auto;
    private int during = 3000;
    private int size;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null) {
                int next = pager.getCurrentItem() + 1;
                // Past the last page it jumps back to the start page without animation: a
                // non-looping 3-item banner goes 0, 1, 2, 0.
                if (next >= adapter.getCount()) {
                    pager.setCurrentItem(start(), false);
                } else {
                    pager.setCurrentItem(next, true);
                }
            }
            // Reschedules itself; schedule() stops the loop if auto is off or there is one item or
            // none.
            schedule();
        }
    };

    public SlidePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setGravity(GRAVITY_CENTER);
        setIndicatorPosition(GRAVITY_CENTER, dp(8), 0, 0);
        addView(dots);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // hold the timer while a finger drags the pages
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    removeCallbacks(turn);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Restarts the full wait once the pages settle, including after a timer turn.
                    schedule();
                }
            }
        });
    }

    /** Dot drawables for the other pages and for the shown one. */
    public void setIndicator(int normalRes, int selectedRes) {
        dotNormal = normalRes;
        dotSelected = selectedRes;
        // Redraws the dots at once with the new drawables.
        markDot(pager.getCurrentItem());
    }

    /** Dots row: its gravity along the bottom edge and its bottom, left and right margins in px. */
    public void setIndicatorPosition(int gravity, int bottom, int left, int right) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        // Margins in px; the row sits on the bottom edge, lifted by bottom.
        params.setMargins(left, 0, right, bottom);
        dots.setLayoutParams(params);
        dots.setGravity(gravity);
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
        schedule();
    }

    /** Time between automatic turns in ms. */
    public void setDuring(int during) {
        this.during = during;
        schedule();
    }

    /** Shows the adapter's pages, one dot per item. */
    protected void show(PagerAdapter adapter, int size) {
        // size is the item count, not the adapter's page count; start() and markDot depend on it.
        this.size = size;
        pager.setAdapter(adapter);
        dots.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView dot = new ImageView(getContext());
            dot.setMinimumWidth(dp(6));
            dot.setMinimumHeight(dp(6));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(dp(3), 0, dp(3), 0);
            dots.addView(dot, params);
        }
        // The start page is set before the timer starts, so the first turn moves on from it.
        toStart();
        schedule();
    }

    /** Back to the first item; for a looping adapter the first item in the middle of its pages. */
    protected void toStart() {
        pager.setCurrentItem(start(), false);
        markDot(pager.getCurrentItem());
    }

    private int start() {
        PagerAdapter adapter = pager.getAdapter();
        // A non-looping adapter (count ≤ size) or an empty one starts at page 0.
        if (adapter == null || size == 0 || adapter.getCount() <= size) {
            return 0;
        }
        int middle = adapter.getCount() / 2;
        // Rounded down to a multiple of size so the start page shows item 0: count 1000 and size 3
        // give middle 500 and start 498.
        return middle - middle % size;
    }

    /**
     * With no items there are no dots, so the modulo by size never runs.
     */
    private void markDot(int position) {
        for (int i = 0; i < dots.getChildCount(); i++) {
            ((ImageView) dots.getChildAt(i)).setImageResource(i == position % size ? dotSelected : dotNormal);
        }
    }

    private void schedule() {
        removeCallbacks(turn);
        // There is nothing to turn with one item or none.
        if (auto && size > 1) {
            postDelayed(turn, during);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the timer after reattaching, because detaching removed it.
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private int dp(int dp) {
        // Rounded to whole px: 6 dp at density 1.5 gives 9 px.
        return Math.round(getResources().getDisplayMetrics().density * dp);
    }
}
