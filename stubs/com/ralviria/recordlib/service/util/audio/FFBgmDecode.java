// Stand-in for the native FFmpeg background-music decoder of the streaming library. It decodes
// nothing: a readable file of N bytes plays as N/2 samples of silence (44.1 kHz mono), handed out in
// frames of 1152 samples with advancing time; at the end an empty frame (end of stream) unless looping,
// which starts over. A missing or unreadable file is refused and reported to the error listener.
package com.ralviria.recordlib.service.util.audio;

import java.io.File;

public class FFBgmDecode {
    private static final int SAMPLE_RATE = 44100;
    private static final int FRAME_SAMPLES = 1152;
    private static FFBgmDecode instance;

    private OnErrorListener errorListener;
    private long totalSamples;
    private long position;
    private boolean playing;
    private boolean paused;
    private boolean loop;

    public interface OnErrorListener {
        void onError(int error);
    }

    public static class BgmAudioFrame {
        public short[] data;
        public int count;
        /** start of the frame, microseconds */
        public long pts;
        /** length of the track, microseconds */
        public long duration;
    }

    public static synchronized FFBgmDecode getInstance() {
        if (instance == null) {
            instance = new FFBgmDecode();
        }
        return instance;
    }

    public synchronized boolean start(String path, boolean loop) {
        File file = new File(path);
        if (!file.isFile() || !file.canRead()) {
            playing = false;
            if (errorListener != null) {
                errorListener.onError(-1);
            }
            return false;
        }
        totalSamples = file.length() / 2;
        position = 0;
        this.loop = loop;
        playing = true;
        paused = false;
        return true;
    }

    public synchronized void stop() {
        playing = false;
        position = 0;
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
    }

    public void release() {
        stop();
        synchronized (FFBgmDecode.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public void setVolume(float volume) {
        // silence stays silence at any volume
    }

    public synchronized void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    /**
     * The next decoded frame; null while idle or paused.
     */
    public synchronized BgmAudioFrame getAudioFrame(int samples) {
        if (!playing || paused) {
            return null;
        }
        if (position >= totalSamples && loop) {
            position = 0;
        }
        BgmAudioFrame frame = new BgmAudioFrame();
        frame.count = (int) Math.min(FRAME_SAMPLES, totalSamples - position);
        frame.data = new short[frame.count];
        frame.pts = position * 1000000L / SAMPLE_RATE;
        frame.duration = totalSamples * 1000000L / SAMPLE_RATE;
        position += frame.count;
        return frame;
    }
}
