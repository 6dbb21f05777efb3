/*
 * Shows toasts on the application context, so callers need no screen; showShort and showToast both
 * use the short duration, showLongToast the long one, and blank text shows nothing.
 */
package com.garlavio.p2p.utils;

import android.widget.Toast;

import com.garlavio.p2p.base.OdyApplication;

public class ToastUtils {

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(String msg, int duration) {
        if (!StringUtils.isEmpty(msg)) {
            Toast.makeText(OdyApplication.getContext(), msg, duration).show();
        }
    }
}
