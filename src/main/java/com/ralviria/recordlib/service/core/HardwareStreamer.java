package com.ralviria.recordlib.service.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.ralviria.recordlib.service.hardware.CameraController;
import com.ralviria.recordlib.service.hardware.ksyfilter.KSYImageFilter;
import com.ralviria.recordlib.service.streamer.OnPreviewFrameListener;
import com.ralviria.recordlib.service.streamer.OnStatusListener;
import com.ralviria.recordlib.service.streamer.camera.CameraSharedData;
import com.ralviria.recordlib.service.streamer.camera.OrientationHelper;
import com.ralviria.recordlib.service.util.StatsCollector;
import com.ralviria.recordlib.service.util.audio.OnNoiseSuppressionListener;
import com.ralviria.recordlib.service.util.audio.OnProgressListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Streamer backed by CameraController. Start, stop, preview refresh, preview stop and release are
 * queued on one single-thread executor, so they run one at a time in submission order, off the
 * caller's thread.
 */
public class HardwareStreamer implements Streamer {

    /**
     * Created by setConfig; null before that, so methods without a null check throw if called
     * first.
     */
    CameraController cameraController;
    KSYStreamerConfig config;
    /**
     * Cached so a listener set before setConfig is still handed to the controller once it is
     * created.
     */
    public OnStatusListener statusListener;

    private Context context;
    private GLSurfaceView surfaceView;
    private boolean started = false;
    private boolean frontCamera = false;
    /**
     * False until the first StartTask has run; after that each start reapplies the config first.
     */
    boolean ready = false;
    private OnNoiseSuppressionListener noiseSuppressionListener;
    private ExecutorService executor;
    /**
     * Time of the last accepted start or stop request.
     */

    private long lastActionTime;

    /**
     * Written by StartTask and StopTask on the executor thread, read by callers, hence volatile.
     */
    volatile boolean running;

    public HardwareStreamer(Context context) {
        this.context = context;
        // A single worker keeps start, stop and release from overlapping or reordering.
        this.executor = Executors.newSingleThreadExecutor();
        this.running = false;
        this.lastActionTime = 0;
        ready = false;
    }

    @Override
    public void setBeauty(int level) {
        if (cameraController != null) {
            cameraController.setBeauty(level);
        }
    }

    @Override
    public void drawWatermark(Bitmap bitmap, float x, float y, float width, float height) {
        if (cameraController != null) {
            cameraController.drawWatermark(bitmap, x, y, width, height);
        }
    }

    @Override
    public void setPreviewView(GLSurfaceView glSurfaceView) {
        this.surfaceView = glSurfaceView;
        // Throws if setConfig has not run yet, because cameraController is still null.
        cameraController.setPreviewView(surfaceView);
    }

    @Override
    public void setConfig(KSYStreamerConfig config) {
        this.config = config;
        if (config.getDefaultFront()) {
            this.frontCamera = true;
        } else {
            this.frontCamera = false;
        }

        try {
            // Audio sample rate is forced to 44100 Hz whatever the caller configured.
            this.config.setSampleAudioRateInHz(44100);
            // A new controller replaces any earlier one; an IOException here is thrown on as
            // IllegalStateException, like the other setConfig failures.
            cameraController = new CameraController(config);
            // A weak reference, so the controller does not keep this streamer alive.
            cameraController.setStreamerReference(new WeakReference<Streamer>(this));
            // 从前面缓存的拿过来
            cameraController.setStatusListener(statusListener);
        } catch (IOException e) {
            throw new IllegalStateException("camera controller init failed", e);
        }
    }

    @Override
    public void setImageFilter(KSYImageFilter filter) {
        if (cameraController != null) {
            cameraController.setImageFilter(filter);
        }
    }

    @Override
    public void setImageFilterAt(KSYImageFilter filter, int i) {
        if (cameraController != null) {
            cameraController.setImageFilterAt(filter, i);
        }
    }

    @Override
    public void setPreviewFrameListener(OnPreviewFrameListener previewFrameListener) {
        if (cameraController != null) {
            cameraController.setPreviewFrameListener(previewFrameListener);
        }
    }

    @Override
    public void setStatusListener(OnStatusListener statusListener) {
        //不管前面的listener存在不存在，直接缓存，

        this.statusListener = statusListener;
        // 当check的时候，cameraController 可能为空
        if (cameraController != null) {
            cameraController.setStatusListener(this.statusListener);
        }
    }

    @Override
    public void setNoiseSuppressionListener(OnNoiseSuppressionListener noiseSuppressionListener) {
        this.noiseSuppressionListener = noiseSuppressionListener;
    }

    @Override
    public void setUrl(final String url) {
        this.config.setUrl(url);
    }

    @Override
    public void addWatermark(String filepath, float x, float y, float width, float height, float alpha) {
        if (cameraController != null) {
            cameraController.addWatermark(filepath, x, y, width, height, alpha);
        }
    }

    @Override
    public boolean toggleStreaming() {
        boolean ret = false;
        long currentTime = System.currentTimeMillis();

        // Requests within 1000 ms of the last accepted start or stop are dropped. Example: a start
        // at t=5000 makes a toggle at t=5800 return false.
        if (currentTime - lastActionTime < 1000) {
            // ignore quick actions
            return ret;
        }

        // When running, this does nothing and returns false: a repeated start keeps the stream.
        if (running) {
            return ret;
        } else {
            // The time is recorded before the task runs, so a second toggle cannot queue a second
            // start inside the window.
            lastActionTime = currentTime;
            cameraController.setNoiseSuppressionListener(noiseSuppressionListener);
            try {
                executor.submit(new StartTask(this));
            } catch (Exception e) {
            }
            // True means the start was queued, not that streaming has begun; running becomes true
            // only once StartTask runs.
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean processFile(String filePath, OnProgressListener onProgressListener, boolean overwrite) {
        if (cameraController != null) {
            return cameraController.processFile(filePath, onProgressListener, overwrite);
        }
        return false;
    }

    @Override
    public boolean stopStreaming(boolean immediately) {
        long currentTime = System.currentTimeMillis();
        boolean ret = false;
        // immediately skips both the 1000 ms throttle and the running check, so a stop can be
        // queued even when not running.
        if (((currentTime - lastActionTime >= 1000)
                || immediately)
                && (running || immediately)) {
            lastActionTime = currentTime;
            try {
                executor.submit(new StopTask(this));
            } catch (Exception e) {
                Log.e("KSYHardwareStreamer", "Exception: " + Log.getStackTraceString(e));
            }
            ret = true;

        }
        return ret;

    }

    @Override
    public void startPreview() {
        cameraController.startPreview();

    }

    @Override
    public void setZoom(int zoom) {
        if (cameraController != null) {
            cameraController.setZoom(zoom);
        }
    }

    public void setAudioCapture(boolean isAudioCapture) {

        cameraController.setAudioCapture(isAudioCapture);

    }

    @Override
    public void setAudioEnabled(boolean isAudioEnabled) {

    }

    @Override
    public void refreshPreview() {

        if (cameraController != null) {
            try {
                // Runs on the executor, so the preview refresh happens after any queued start or
                // stop.
                executor.submit(new RefreshPreviewTask(this));
            } catch (Exception e) {
                Log.e("KSYHardwareStreamer", "Exception: " + Log.getStackTraceString(e));
            }
        }

        if (this.context != null) {
            // Caches the activity orientation in shared static state for later preview work.
            CameraSharedData.activityOrientation = OrientationHelper.getActivityOrientation(context);

        } else {
            Log.e("KSYHardwareStreamer", "mActivity=null may get incorrect preview image.");
        }
    }

    @Override
    public void setFrameRate(int framerate) {
        if (cameraController != null) {
            cameraController.setFrameRate(framerate);
        }
    }

    @Override
    public boolean enableFlash(boolean enableFlash) {
        if (cameraController != null) {
            return cameraController.enableFlash(enableFlash);
        }
        return false;
    }

    @Override
    public void stopPreview() {


        try {
            // Preview stop is queued like the other tasks instead of running on the caller's
            // thread.
            executor.submit(new StopPreviewTask(this));
        } catch (Exception e) {
            Log.e("KSYHardwareStreamer", "Exception: " + Log.getStackTraceString(e));
        }

    }

    @Override
    public void setExposure(int value) {

        if (cameraController != null) {
            cameraController.setExposure(value);
        }
    }

    @Override
    public void setAutoFocus(boolean isAutoFocus) {
        if (cameraController != null) {
            cameraController.setAutoFocus(isAutoFocus);
        }
    }

    @Override
    public void destroy() {


        ready = false;

        try {
            // Release is queued, then shutdown lets already queued tasks finish but rejects new
            // ones. Any submit after destroy throws, and those catch blocks log it.
            executor.submit(new CleanupTask(this));
            executor.shutdown();
        } catch (Exception e) {
            Log.e("KSYHardwareStreamer", "Exception: " + Log.getStackTraceString(e));
        }
    }

    @Override
    public void setSharpness(int level) {

        cameraController.setSharpness(level);
    }

    @Override
    public void setMirror(boolean isMirror) {

    }

    @Override
    public OnStatusListener getStatusListener() {
        return statusListener;
    }

    @Override
    public void setEncodeMode(boolean isHardwareEncode) {

    }

    @Override
    public void setMuted(boolean mute) {
        if (cameraController != null) {
            cameraController.setMuted(mute);
        }
    }

    @Override
    public boolean isFrontCamera() {
        // Reads shared static camera state, not the frontCamera field set in setConfig.
        return CameraSharedData.isFrontCamera;
    }

    @Override
    public void setPreviewFlipped(boolean flipped) {
        if (cameraController != null) {
            cameraController.setPreviewFlipped(flipped);
        }
    }

    @Override
    public boolean isCameraOpened() {
        if (cameraController != null) {
            return cameraController.isCameraOpened();
        }
        return false;
    }

    @Override
    public boolean isRecording() {
        return cameraController != null && cameraController.isRecording();
    }

    @Override
    public void pauseRecording() {
        if (cameraController != null) {
            cameraController.pauseRecording();
        }
    }

    @Override
    public void resumeRecording() {
        if (cameraController != null) {
            cameraController.resumeRecording();
        }
    }

    @Override
    public int getVideoBitrate() {
        return cameraController == null ? 0 : cameraController.getVideoBitrate();
    }

    @Override
    public String getStreamUrl() {
        return cameraController == null ? "" : cameraController.getStreamUrl();
    }

    @Override
    public long getElapsedTime() {
        return cameraController == null ? 0 : cameraController.getElapsedTime();
    }

    @Override
    public int getAudioBitrate() {
        return cameraController == null ? 0 : cameraController.getAudioBitrate();
    }

    @Override
    public int getVideoWidth() {
        return cameraController == null ? 0 : cameraController.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return cameraController == null ? 0 : cameraController.getVideoHeight();
    }

    @Override
    public float getCameraZoom() {
        return cameraController == null ? 0 : cameraController.getCameraZoom();
    }

    @Override
    public KSYStreamerConfig getConfig() {
        return config;
    }

    @Override
    public StatsCollector getStats() {
        return cameraController.getStats();
    }

    public void setRotation(int rotation) {
        cameraController.setRotation(rotation);
    }

    /**
     * Normal stop path, subject to the 1000 ms throttle and the running check.
     */
    public boolean stopStreamingDefault() {
        return this.stopStreaming(false);
    }


}
