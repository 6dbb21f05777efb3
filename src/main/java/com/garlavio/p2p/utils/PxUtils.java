/*
 * Converts dp to pixels by screen density, rounding half away from zero: 3 dp at 1.5 gives 5, and
 * -3 gives -5.
 */
package com.garlavio.p2p.utils;

import com.garlavio.p2p.base.OdyApplication;

public class PxUtils {

    public static int dipTopx(int dip) {
        float density = OdyApplication.getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + (dip < 0 ? -0.5f : 0.5f));
    }
}
