package com.garlavio.p2p.views.swiprefreshview;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.garlavio.p2p.R;

/**
 * The support SwipeRefreshLayout plus push-to-load-more: pulling down at the top of the content
 * refreshes (setRefreshing(false) ends it); pushing up at its bottom by more than PUSH_DP, while
 * load-more is allowed, starts a load-more (setLoadMore(false) ends it). Both report the finger's
 * distance past the edge and whether letting go now would fire.
 */
public class OdySwipeRefreshLayout extends SwipeRefreshLayout {
    /** Finger travel that refreshes: the support layout moves at half rate to its 64dp mark. */
    private static final int PULL_DP = 128;
    /**
     * Push travel in dp that arms a load-more; compared in px through dp().
     */
    private static final int PUSH_DP = 64;
    private final View circle;
    private OnPullRefreshListener pullListener;
    private OnPushLoadMoreListener pushListener;
    private boolean canLoadMore = true;
    private boolean loadingMore;
    private boolean targetScrollWithLayout;
    private float lastY;
    /** Finger y where the content reached its top (pull) or bottom (push) edge; -1 if none. */
    private float pullStartY = -1;
    private float pushStartY = -1;
    private int pushDistance;

    public OdySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // the support layout adds its spinner as its first child
        circle = getChildAt(0);
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        this.pullListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        this.pushListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** true starts a load-more as if pushed; false ends the running one. */
    public void setLoadMore(boolean loadMore) {
        // Ignored while a load-more is running or when no listener is set.
        if (loadMore && !loadingMore && pushListener != null) {
            loadingMore = true;
            pushListener.onLoadMore();
        } else if (!loadMore) {
            loadingMore = false;
        }
    }

    public void setHeaderViewBackgroundColor(int color) {
        setProgressBackgroundColorSchemeColor(color);
    }

    /** Whether the content follows the finger while pushed up at its bottom. */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
    }

    /** true: the spinner in the app's colours; false: the support library's. */
    public void setOdyDefaultView(boolean odyDefault) {
        if (odyDefault) {
            setColorSchemeResources(R.color.views_accent);
        } else {
            setColorSchemeColors(Color.BLACK);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        View target = target();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture clears both edge starts and the last push distance.
                lastY = y;
                pullStartY = -1;
                pushStartY = -1;
                pushDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (target != null) {
                    // Both are tracked on every move; each returns early when it doesn't apply.
                    trackPull(target, y);
                    trackPush(target, y);
                }
                // Updated after tracking so the trackers compare against the previous position.
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (target != null) {
                    // The content snaps back from any push offset.
                    target.setTranslationY(0);
                }
                // Strictly beyond the mark: at density 2, a push of 129 px fires and 128 px does
                // not.
                if (pushStartY >= 0 && pushDistance > dp(PUSH_DP)) {
                    setLoadMore(true);
                }
                pullStartY = -1;
                pushStartY = -1;
                break;
        }
        // Sampled before and after the super call: a change from false to true means this event
        // started the refresh.
        boolean wasRefreshing = isRefreshing();
        boolean handled = super.dispatchTouchEvent(ev);
        // told when the finger lets go, not when the spinner's animation ends
        if (!wasRefreshing && isRefreshing() && pullListener != null) {
            pullListener.onRefresh();
        }
        return handled;
    }

    private void trackPull(View target, float y) {
        if (pullListener == null || isRefreshing()) {
            return;
        }
        // The start is the previous y, taken once the finger moves down and the content can't
        // scroll further up.
        if (pullStartY < 0 && y > lastY && !ViewCompat.canScrollVertically(target, -1)) {
            pullStartY = lastY;
        }
        if (pullStartY >= 0) {
            // Moving back above the start reports 0, not a negative distance.
            int distance = Math.max(0, (int) (y - pullStartY));
            pullListener.onPullDistance(distance);
            // At density 2 the finger must pass 256 px.
            pullListener.onPullEnable(distance > dp(PULL_DP));
        }
    }

    private void trackPush(View target, float y) {
        // No push is tracked while load-more is off or running, or while a refresh is running.
        if (pushListener == null || !canLoadMore || loadingMore || isRefreshing()) {
            return;
        }
        // The start is the previous y, taken once the finger moves up and the content can't scroll
        // further down.
        if (pushStartY < 0 && y < lastY && !ViewCompat.canScrollVertically(target, 1)) {
            pushStartY = lastY;
        }
        if (pushStartY >= 0) {
            pushDistance = Math.max(0, (int) (pushStartY - y));
            if (targetScrollWithLayout) {
                // The content moves half the finger's travel: a 200 px push lifts it 100 px.
                target.setTranslationY(-pushDistance / 2f);
            }
            pushListener.onPushDistance(pushDistance);
            pushListener.onPushEnable(pushDistance > dp(PUSH_DP));
        }
    }

    private View target() {
        // The first child that isn't the spinner is taken as the content.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != circle) {
                return getChildAt(i);
            }
        }
        // null while the layout holds only the spinner.
        return null;
    }

    private int dp(int dp) {
        return Math.round(getResources().getDisplayMetrics().density * dp);
    }

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }
}
