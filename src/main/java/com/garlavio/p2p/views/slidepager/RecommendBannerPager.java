package com.garlavio.p2p.views.slidepager;

import android.content.Context;
import android.util.AttributeSet;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * Pager of product pages: page i shows adapter i in a grid of layoutCount columns
 * (RecommendBannerAdapter), with dots and optional automatic turning.
 */
public class RecommendBannerPager extends SlidePager {
    /**
     * Defaults to one column.
     */
    private int layoutCount = 1;
    private int slideBorderMode;
    private int slideTouchMode;

    public RecommendBannerPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Columns of each page's grid; set before setEasyData. */
    public void setLayoutCount(int layoutCount) {
        this.layoutCount = layoutCount;
    }

    public <T extends BaseRecyclerViewAdapter> void setEasyData(List<T> adapters) {
        // One page and one dot per adapter; layoutCount is read here, so later setLayoutCount
        // calls don't change pages already shown.
        show(new RecommendBannerAdapter<T>(getContext(), adapters, layoutCount), adapters.size());
    }

    /** Kept as given: the support ViewPager stops at its first and last page. */
    public void setslideBorderMode(int mode) {
        slideBorderMode = mode;
    }

    /** Kept as given: the support ViewPager handles its own touches. */
    public void setslidetouchMode(int mode) {
        slideTouchMode = mode;
    }
}
