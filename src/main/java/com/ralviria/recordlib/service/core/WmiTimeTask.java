/*
 * Each timer run renders the current date and time as text into a new bitmap sized to fit that
 * text. It then passes the bitmap to the inner streamer's drawWatermark with the stored
 * time-watermark position, width and alpha, and recycles it. Runs are skipped while the
 * KSYStreamer has no inner streamer.
 */
package com.ralviria.recordlib.service.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimerTask;

/**
 * Timer task of the time watermark: draws the current time into a bitmap and hands it to the
 * streamer with the position, width and alpha of showWaterMarkTime.
 */
class WmiTimeTask extends TimerTask {
    final KSYStreamer streamer;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    WmiTimeTask(KSYStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public void run() {
        if (streamer.ksyStreamer == null) {
            return;
        }
        String text = format.format(new Date());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(streamer.mWmiTimeFontColor);
        paint.setTextSize(32);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Both sizes are at least 1, because Bitmap.createBitmap rejects a zero width or height.
        int width = Math.max(1, (int) Math.ceil(paint.measureText(text)));
        int height = Math.max(1, (int) Math.ceil(fm.descent - fm.ascent));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The baseline sits at -ascent, so the tallest glyphs start at the top edge; an ascent of
        // -30 puts the baseline at y = 30.
        new Canvas(bitmap).drawText(text, 0, -fm.ascent, paint);
        streamer.ksyStreamer.drawWatermark(bitmap, streamer.mWmiTimeX, streamer.mWmiTimeY,
                streamer.mWmiTimeW, streamer.mWmiTimeAlpha);
        // Recycled right after the hand-off, so drawWatermark must be done with the pixels before
        // it returns.
        bitmap.recycle();
    }
}
