// Stand-in for the streaming library's hardware path (camera through GL textures into the MediaCodec
// H.264/AAC encoders), which needs GL and encoder chips and cannot run here. It keeps the config,
// listeners and switches it is given; it captures, mixes and pushes nothing, so its counters stay 0.
// Member names follow the Streamer interface.
package com.ralviria.recordlib.service.hardware;

import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;

import com.ralviria.recordlib.service.core.KSYStreamerConfig;
import com.ralviria.recordlib.service.core.Streamer;
import com.ralviria.recordlib.service.hardware.ksyfilter.KSYImageFilter;
import com.ralviria.recordlib.service.streamer.OnPreviewFrameListener;
import com.ralviria.recordlib.service.streamer.OnStatusListener;
import com.ralviria.recordlib.service.streamer.camera.CameraSharedData;
import com.ralviria.recordlib.service.util.StatsCollector;
import com.ralviria.recordlib.service.util.audio.OnNoiseSuppressionListener;
import com.ralviria.recordlib.service.util.audio.OnProgressListener;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class CameraController {
    private final StatsCollector stats = new StatsCollector();
    private KSYStreamerConfig config;
    private WeakReference<Streamer> streamerRef;
    private OnStatusListener statusListener;
    private OnPreviewFrameListener previewFrameListener;
    private OnNoiseSuppressionListener noiseSuppressionListener;
    private GLSurfaceView previewView;
    private KSYImageFilter imageFilter;
    private boolean previewing;
    private boolean streaming;

    public CameraController(KSYStreamerConfig config) throws IOException {
        setConfig(config);
    }

    public void setConfig(KSYStreamerConfig config) throws IOException {
        this.config = config;
        CameraSharedData.isFrontCamera = config.getDefaultFront();
    }

    public void setStreamerReference(WeakReference<Streamer> ref) {
        streamerRef = ref;
    }

    public void setStatusListener(OnStatusListener listener) {
        statusListener = listener;
    }

    public void setPreviewFrameListener(OnPreviewFrameListener listener) {
        previewFrameListener = listener;
    }

    public void setNoiseSuppressionListener(OnNoiseSuppressionListener listener) {
        noiseSuppressionListener = listener;
    }

    public void setPreviewView(GLSurfaceView view) {
        previewView = view;
    }

    public void setImageFilter(KSYImageFilter filter) {
        imageFilter = filter;
    }

    public void setImageFilterAt(KSYImageFilter filter, int index) {
        imageFilter = filter;
    }

    public void refreshPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public void switchCamera() {
        CameraSharedData.isFrontCamera = !CameraSharedData.isFrontCamera;
    }

    public void startStreaming() {
        streaming = true;
    }

    public void stopStreaming() {
        streaming = false;
    }

    public void release() {
        previewing = false;
        streaming = false;
    }

    /** start mixing music: nothing is mixed on this path */
    public boolean startMixMusic(String path, OnProgressListener listener, boolean loop) {
        return false;
    }

    /** stop mixing music: none plays */
    public boolean stopMixMusic() {
        return true;
    }

    public void pauseMixMusic() {
    }

    public void resumeMixMusic() {
    }

    /** toggle torch: no camera is opened on this path */
    public boolean enableFlash(boolean enable) {
        return false;
    }

    public boolean isTorchSupported() {
        return false;
    }

    public void setBeauty(int level) {
    }

    public void drawWatermark(Bitmap bitmap, float x, float y, float width, float height) {
    }

    public void addWatermark(String path, float x, float y, float width, float height, float alpha) {
    }

    public void setMusicVolume(int value) {
    }

    public void setVoiceVolume(int value) {
    }

    public void setReverbLevel(int value) {
    }

    public void setHeadsetPlugged(boolean value) {
    }

    public void setLogInterval(int value) {
    }

    public void setEnableReverb(boolean value) {
    }

    public void setInitDoneCallbackEnable(boolean value) {
    }

    public void setAudioCapture(boolean value) {
    }

    public void setRotation(int rotation) {
    }

    public int getUploadedKBytes() {
        return 0;
    }

    public int getDroppedFrameCount() {
        return 0;
    }

    public long getEncodedFrames() {
        return 0;
    }

    public int getDnsParseTime() {
        return 0;
    }

    public int getConnectTime() {
        return 0;
    }

    public float getCurrentBitrate() {
        return 0;
    }

    public String getRtmpHostIP() {
        return TextUtils.isEmpty(config.getUrl()) ? "" : Uri.parse(config.getUrl()).getHost();
    }

    public StatsCollector getStats() {
        return stats;
    }
}
