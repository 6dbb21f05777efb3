package com.garlavio.p2p.views.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the time left as HH:MM:SS, counting down each second from setCountTime to 00:00:00.
 */
public class CountDownView extends TextView {
    private CountDownTimer timer;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts over from the given time left in ms; a recycled row drops its old count. */
    public void setCountTime(long millis) {
        // A new count replaces the old timer so that two timers never write to this view.
        if (timer != null) {
            timer.cancel();
        }
        show(millis);
        // Zero or a negative time shows 00:00:00 and starts no timer.
        if (millis <= 0) {
            return;
        }
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                show(left);
            }

            @Override
            public void onFinish() {
                show(0);
            }
        };
        timer.start();
    }

    private void show(long millis) {
        // Rounds up to whole seconds: 1500 ms shows 00:00:02 and 1 ms shows 00:00:01; negative
        // values show 0.
        long seconds = Math.max(0, (millis + 999) / 1000);
        // Hours are not capped at 24: 90000 seconds shows 25:00:00.
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticking once off screen; setCountTime must be called again to resume.
        if (timer != null) {
            timer.cancel();
        }
        super.onDetachedFromWindow();
    }
}
