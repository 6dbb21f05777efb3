/*
 * Keeps a copy of the headline list and an index into it. Once started, the roll runnable moves
 * the index on with wrap-around, shows that title through the TextSwitcher's slide animations and
 * reposts itself, and it stops only when the view leaves the window. The item click reads the same
 * index, so it reports whichever title is showing at that moment.
 */
package com.garlavio.p2p.views.scrollbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.garlavio.p2p.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Headline strip: the headlines roll up one after another every three seconds; a tap on the
 * headline reports its index, a tap on "more" asks for the whole list.
 */
public class ScrollBanner extends FrameLayout {
    /**
     * Milliseconds between rolls; it is also the wait before the first roll after startScroll.
     */
    private static final int DURING = 3000;
    /** True while the headlines roll. */
    public boolean runFlag;
    private final TextSwitcher switcher;
    private List<HeadLinesBean.ListObj> list = new ArrayList<>();
    /**
     * Index into list of the title shown now: setList resets it to 0, roll advances it, and the
     * item click reports it.
     */
    private int index;
    private ItemClickListener itemClickListener;
    private MoreClickListener moreClickListener;
    private final Runnable roll = new Runnable() {
        @Override
        public void run() {
            if (list.size() > 0) {
                // Wraps to the first headline after the last, so with 4 headlines the index goes
                // 2, 3, 0, 1; an empty list skips the step but keeps the timer running.
                index = (index + 1) % list.size();
                switcher.setText(list.get(index).title);
            }
            // Reposting itself keeps one startScroll going until removeCallbacks in
            // onDetachedFromWindow.
            postDelayed(this, DURING);
        }
    };

    public ScrollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.views_scroll_banner, this);
        switcher = findViewById(R.id.ts_headline);
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView text = new TextView(getContext());
                text.setSingleLine(true);
                text.setTextColor(getResources().getColor(R.color.views_text));
                return text;
            }
        });
        // The new title slides up from one view height below while the old one leaves upward by
        // one height; both fractions are of the view's own height.
        switcher.setInAnimation(slide(1f, 0f));
        switcher.setOutAnimation(slide(0f, -1f));
        switcher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list check keeps the listener from getting an index when no headlines were
                // set.
                if (itemClickListener != null && list.size() > 0) {
                    itemClickListener.click(index);
                }
            }
        });
        findViewById(R.id.tv_headline_more).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreClickListener != null) {
                    moreClickListener.clickMore();
                }
            }
        });
    }

    public void setList(HeadLinesBean bean) {
        // A copy, so later adds or removes on the bean's list don't reach the banner.
        list = new ArrayList<>(bean.data.pageResult.listObj);
        index = 0;
        // setCurrentText shows the first title without animation, and index 0 keeps the click and
        // the roll in step with it.
        switcher.setCurrentText(list.get(0).title);
    }

    public void startScroll() {
        runFlag = true;
        // Removing first means repeated calls never queue a second roll, which would double the
        // pace.
        removeCallbacks(roll);
        postDelayed(roll, DURING);
    }

    public void setItemClick(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setMoreClickListener(MoreClickListener listener) {
        this.moreClickListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting roll so no callback stays queued for a detached view, and
        // runFlag then reports it stopped.
        removeCallbacks(roll);
        runFlag = false;
        super.onDetachedFromWindow();
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        // Each slide takes 400 ms, well inside the 3000 ms between rolls.
        animation.setDuration(400);
        return animation;
    }

    public interface ItemClickListener {
        void click(int position);
    }

    public interface MoreClickListener {
        void clickMore();
    }
}
