package com.garlavio.p2p.live.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that tells its listener when the soft keyboard comes up (KEYBOARD_SHOW) or goes
 * away (KEYBOARD_HIDE), seen as its height shrinking or growing back while the width stays.
 */
public class KeyboardLayout extends RelativeLayout {
    public static final int KEYBOARD_HIDE = -2;
    public static final int KEYBOARD_SHOW = -3;
    private onKybdsChangeListener listener;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnkbdStateListener(onKybdsChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This skips the first layout (oldh 0), any width change such as a rotation, and calls
        // where the height is unchanged. Only a pure height change is reported.
        if (listener == null || oldh == 0 || w != oldw || h == oldh) {
            return;
        }
        // A shrinking height means the keyboard came up. Going from 1920 to 1100 reports
        // KEYBOARD_SHOW, and going back to 1920 reports KEYBOARD_HIDE.
        listener.onKeyBoardStateChange(h < oldh ? KEYBOARD_SHOW : KEYBOARD_HIDE);
    }

    public interface onKybdsChangeListener {
        void onKeyBoardStateChange(int state);
    }
}
