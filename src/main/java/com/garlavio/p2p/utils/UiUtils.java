/*
 * Formats prices as ￥ followed by exactly two decimals, in the US locale so the separator stays a
 * dot.
 */
package com.garlavio.p2p.utils;

import android.content.Context;

import java.util.Locale;

/**
 * Prices as the screens show them.
 */
public class UiUtils {

    public static CharSequence getMoney(Context context, String price) {
        if (StringUtils.isEmpty(price)) {
            return "";
        }
        // Text that isn't a number is shown as given after ￥: "12.5" gives ￥12.50, "abc" gives
        // ￥abc, and blank text gives an empty result.
        try {
            return getMoney(context, Double.parseDouble(price));
        } catch (NumberFormatException e) {
            return "￥" + price;
        }
    }

    public static CharSequence getMoney(Context context, double price) {
        return "￥" + getDoubleForDouble(price);
    }

    public static String getMoneyDouble(double price) {
        return "￥" + getDoubleForDouble(price);
    }

    public static String getDoubleForDouble(double value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
