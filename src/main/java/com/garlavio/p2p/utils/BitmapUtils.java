package com.garlavio.p2p.utils;

import android.app.Activity;
import android.graphics.Rect;

public class BitmapUtils {

    /**
     * Height of the status bar above the given screen.
     */
    public static int getStatusHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame starts just below the status bar, so its top edge equals the bar's
        // height.
        return frame.top;
    }
}
