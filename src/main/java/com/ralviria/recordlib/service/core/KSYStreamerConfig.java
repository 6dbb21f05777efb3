/*
 * Holds the parameters of one streaming session; Builder sets them and the getters read them.
 * Builder writes straight into a single config instance, and build returns that same instance, so
 * setter calls made after build still change the returned object. Only url and sampleAudioRateInHz
 * can also be changed on the config itself. Fields with no Builder setter keep their defaults, for
 * example audioChannels, iFrameInterval, autoAdjustBitrate, encodeWith265, muteAudio,
 * defaultFront, defaultLandscape and frontCameraMirror.
 */
package com.ralviria.recordlib.service.core;

/**
 * Settings of one streaming session, made by Builder. Bitrates are in kbps; the video resolution is
 * a code 0..3 (360x640, 480x856, 540x960, 720x1280).
 */
public class KSYStreamerConfig {

    public enum ENCODE_METHOD {
        SOFTWARE, HARDWARE
    }

    private String url;
    /**
     * Software encoding unless setEncodeMethod chooses HARDWARE.
     */
    private ENCODE_METHOD encodeMethod = ENCODE_METHOD.SOFTWARE;
    /**
     * Kept as a string; nothing in this class parses it.
     */
    private String timeSecond;
    private int sampleAudioRateInHz = 44100;
    // capture is mono and the audio encode handler sends one channel
    private int audioChannels = 1;
    private int audioBitrate = 32;
    /**
     * Resolution code 1 by default. The setter stores any int as given, including values outside
     * 0..3.
     */
    private int videoResolution = 1;
    private int frameRate = 15;
    private float iFrameInterval = 3f;
    /**
     * The defaults keep min ≤ init ≤ max (200 ≤ 500 ≤ 800 kbps). Each Builder setter stores its
     * value as given, so a caller changing one of them should keep that order.
     */
    private int initAverageVideoBitrate = 500;
    private int minAverageVideoBitrate = 200;
    private int maxAverageVideoBitrate = 800;
    private boolean autoAdjustBitrate = true;
    private boolean enableStreamStatModule = false;
    private boolean defaultFront = false;
    private boolean defaultLandscape = false;
    private boolean encodeWith265 = false;
    private boolean muteAudio = false;
    private boolean frontCameraMirror = false;

    public String getUrl() {
        return url;
    }

    /**
     * Public on the built config, so the push URL can be changed for a later start without a new
     * Builder.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public ENCODE_METHOD getEncodeMethod() {
        return encodeMethod;
    }

    public String getTimeSecond() {
        return timeSecond;
    }

    public int getSampleAudioRateInHz() {
        return sampleAudioRateInHz;
    }

    public void setSampleAudioRateInHz(int sampleAudioRateInHz) {
        this.sampleAudioRateInHz = sampleAudioRateInHz;
    }

    public int getAudioChannels() {
        return audioChannels;
    }

    public int getAudioBitrate() {
        return audioBitrate;
    }

    public int getVideoResolution() {
        return videoResolution;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public float getIFrameInterval() {
        return iFrameInterval;
    }

    public int getInitAverageVideoBitrate() {
        return initAverageVideoBitrate;
    }

    public int getMinAverageVideoBitrate() {
        return minAverageVideoBitrate;
    }

    public int getMaxAverageVideoBitrate() {
        return maxAverageVideoBitrate;
    }

    public boolean isAutoAdjustBitrate() {
        return autoAdjustBitrate;
    }

    public boolean isEnableStreamStatModule() {
        return enableStreamStatModule;
    }

    public boolean getDefaultFront() {
        return defaultFront;
    }

    public boolean getDefaultLandscape() {
        return defaultLandscape;
    }

    public boolean isEncodeWith265() {
        return encodeWith265;
    }

    public boolean isMuteAudio() {
        return muteAudio;
    }

    public boolean isFrontCameraMirror() {
        return frontCameraMirror;
    }

    public static class Builder {
        /**
         * The one instance this builder fills. build hands out this same object, not a copy.
         */
        private final KSYStreamerConfig config = new KSYStreamerConfig();

        /**
         * Same effect as setUrl on the config.
         */
        public Builder setmUrl(String url) {
            config.url = url;
            return this;
        }

        public Builder setEncodeMethod(ENCODE_METHOD method) {
            config.encodeMethod = method;
            return this;
        }

        public Builder setTimeSecond(String timeSecond) {
            config.timeSecond = timeSecond;
            return this;
        }

        public Builder setSampleAudioRateInHz(int rate) {
            config.sampleAudioRateInHz = rate;
            return this;
        }

        public Builder setEnableStreamStatModule(boolean enable) {
            config.enableStreamStatModule = enable;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            config.frameRate = frameRate;
            return this;
        }

        public Builder setVideoResolution(int resolution) {
            config.videoResolution = resolution;
            return this;
        }

        public Builder setMaxAverageVideoBitrate(int kbps) {
            config.maxAverageVideoBitrate = kbps;
            return this;
        }

        public Builder setMinAverageVideoBitrate(int kbps) {
            config.minAverageVideoBitrate = kbps;
            return this;
        }

        public Builder setInitAverageVideoBitrate(int kbps) {
            config.initAverageVideoBitrate = kbps;
            return this;
        }

        public Builder setAudioBitrate(int kbps) {
            config.audioBitrate = kbps;
            return this;
        }

        /**
         * Calling build twice returns the same object, so two configs from one Builder are really
         * one config.
         */
        public KSYStreamerConfig build() {
            return config;
        }
    }
}
