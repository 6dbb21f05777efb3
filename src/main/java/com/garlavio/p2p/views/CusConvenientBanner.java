package com.garlavio.p2p.views;

import android.content.Context;
import android.util.AttributeSet;

import com.garlavio.p2p.views.slidepager.BannerPager;

/**
 * The live list's picture banner: the app's BannerPager.
 */
public class CusConvenientBanner extends BannerPager {

    /**
     * Built only from layout XML; there is no constructor for creating it in code.
     */
    public CusConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
