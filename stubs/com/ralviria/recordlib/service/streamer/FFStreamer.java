// Stand-in for the native FFmpeg encoder and RTMP muxer of the streaming library (x264/AAC encode and
// push). It opens no socket: start() checks the rtmp url and reports status 0 through the callback
// reference; frames and audio are counted, and the getters are computed from those counters.
package com.ralviria.recordlib.service.streamer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.nio.ShortBuffer;

public class FFStreamer {
    private final String url;
    private Object callbackRef;
    private boolean started;
    private long startTime;
    private long encodedFrames;
    private long sentBytes;
    private int droppedFrames;

    public FFStreamer(String url, int videoWidth, int videoHeight, int captureWidth, int captureHeight,
                      int audioChannels, String deviceInfo) {
        this.url = url;
    }

    public void setAutoAdjustBitrate(boolean enable) {
    }

    public void setNativeLog(boolean enable) {
    }

    public void setFrameRate(int frameRate) {
    }

    public void setIFrameInterval(float seconds) {
    }

    public void setLogInterval(int interval) {
    }

    public void setInitVideoBitrate(int bps) {
    }

    public void setMinVideoBitrate(int bps) {
    }

    public void setMaxVideoBitrate(int bps) {
    }

    public void setAudioBitrate(int bps) {
    }

    public void setVideoCodec(int codec) {
    }

    public void setAudioChannels(int channels) {
    }

    public void setAudioCodec(int codec) {
    }

    public void setSampleRate(int inRate, int outRate) {
    }

    public void setWeakReference(Object callbackRef) {
        this.callbackRef = callbackRef;
    }

    public void setOrientation(int degrees) {
    }

    public void setIsFrontCamera(boolean front) {
    }

    public void setIsBeauty(boolean beauty) {
    }

    public void setMuteAudio(boolean mute) {
    }

    public void setFrontCameraMirror(boolean mirror) {
    }

    public void setWmiLogo(int[] argb, int x, int y, int w, int h, int alpha) {
    }

    public void setWmiTime(int[] argb, int x, int y, int w, int h, int alpha) {
    }

    public synchronized void start() throws StreamerException {
        if (TextUtils.isEmpty(url) || !url.startsWith("rtmp://") || TextUtils.isEmpty(Uri.parse(url).getHost())) {
            throw new StreamerException("not an rtmp url: " + url);
        }
        started = true;
        startTime = System.currentTimeMillis();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object target = callbackRef instanceof WeakReference ? ((WeakReference<?>) callbackRef).get() : null;
                if (target instanceof OnStatusListener) {
                    ((OnStatusListener) target).onStatus(0, 0, 0, null);
                }
            }
        });
    }

    public synchronized void stop() {
        started = false;
    }

    public synchronized void release() {
        started = false;
    }

    public synchronized void sendVideo(VideoFrame frame) throws StreamerException {
        if (!started) {
            droppedFrames++;
            throw new StreamerException("stream not started");
        }
        encodedFrames++;
        sentBytes += frame.data.length;
    }

    public synchronized void sendAudio(ShortBuffer samples, int channels, int bytes, long timestampMs)
            throws StreamerException {
        if (!started) {
            throw new StreamerException("stream not started");
        }
        sentBytes += bytes;
    }

    public synchronized long getEncodedFrames() {
        return encodedFrames;
    }

    public String getRtmpHostIP() {
        return TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
    }

    public synchronized int getUploadedKBytes() {
        return (int) (sentBytes / 1024);
    }

    public synchronized int getDroppedFrameCount() {
        return droppedFrames;
    }

    public int getDnsParseTime() {
        // no name is looked up
        return 0;
    }

    public int getConnectTime() {
        // no connection is made
        return 0;
    }

    public synchronized float getCurrentBitrate() {
        long ms = System.currentTimeMillis() - startTime;
        return started && ms > 0 ? sentBytes * 8f / ms : 0;
    }
}
