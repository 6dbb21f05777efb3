/*
 * Implements Streamer by handing nearly every call to a CameraController that setConfig creates,
 * so setConfig has to run first. Before that, most setters do nothing and the stat getters return
 * 0 or an empty string. Calls that dereference the controller directly, such as setPreviewView,
 * switchCamera, setRotation and getStats, need it to exist. Start, stop, preview refresh, preview
 * stop and cleanup are queued as Runnable tasks on one single-thread executor, so they run one at
 * a time in submission order, off the caller's thread. Those tasks write the running and ready
 * flags, and the start and stop gates read them together with a 1000 ms throttle.
 */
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

public class HardwareStreamer implements Streamer {

    /**
     * Null until setConfig runs, which is why most delegating methods check it first. The task
     * classes in this package also read it from the executor thread.
     */
    CameraController cameraController;
    /**
     * Kept so that StartTask can apply it to the controller again on every start after the first.
     */
    KSYStreamerConfig config;
    /**
     * Cached even while no controller exists, so that a controller created later by setConfig
     * still receives it.
     */
    public OnStatusListener statusListener;

    private Context context;
    private GLSurfaceView surfaceView;
    private boolean started = false;
    private boolean frontCamera = false;
    /**
     * False until StartTask has completed once. After that, StartTask applies config again before
     * each later start. destroy resets it.
     */
    boolean ready = false;
    private OnNoiseSuppressionListener noiseSuppressionListener;
    /**
     * A single worker thread, so queued start, stop and cleanup tasks never overlap and finish in
     * the order they were submitted.
     */
    private ExecutorService executor;
    /**
     * Time of the last accepted start or stop request.
     */

    private long lastActionTime;

    /**
     * Volatile because the tasks write it on the executor thread while startStreaming and
     * stopStreaming read it on the caller's thread.
     */
    volatile boolean running;

    /**
     * No controller is created here; the instance cannot stream until setConfig has run.
     */
    public HardwareStreamer(Context context) {
        this.context = context;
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
            // Sets 44100 Hz on the caller's own config object whatever it held before, and this
            // happens before the controller is built from it.
            this.config.setSampleAudioRateInHz(44100);
            // A new controller replaces any earlier one; an IOException here is thrown on as
            // IllegalStateException, like the other setConfig failures.
            cameraController = new CameraController(config);
            // A weak reference lets the controller reach this streamer without keeping it
            // reachable.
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
        // Only stored here. It reaches the controller at the next accepted startStreaming.
        this.noiseSuppressionListener = noiseSuppressionListener;
    }

    @Override
    public void setUrl(final String url) {
        // Dereferences config, so it needs setConfig to have run first.
        this.config.setUrl(url);
    }

    @Override
    public void addWatermark(String filepath, float x, float y, float width, float height, float alpha) {
        if (cameraController != null) {
            cameraController.addWatermark(filepath, x, y, width, height, alpha);
        }
    }

    @Override
    public boolean startStreaming() {
        boolean ret = false;
        long currentTime = System.currentTimeMillis();

        // Requests within 1000 ms of the last accepted start or stop are dropped. Example: a start
        // at t=5000 makes another at t=5800 return false.
        if (currentTime - lastActionTime < 1000) {
            // ignore quick actions
            return ret;
        }

        // When running, this does nothing and returns false: a repeated start keeps the stream.
        if (running) {
            return ret;
        } else {
            // The time is recorded before the task runs, so a second call cannot queue a second
            // start inside the window.
            lastActionTime = currentTime;
            // Handed over on every accepted start, so a listener set at any point before the start
            // takes effect.
            cameraController.setNoiseSuppressionListener(noiseSuppressionListener);
            try {
                // Queued behind any pending tasks. running stays false until StartTask completes,
                // so a start or stop within the window sees the old state.
                executor.submit(new StartTask(this));
            } catch (Exception e) {
            }
            // True means a start was queued, not that streaming has begun.
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean startMixMusic(String filePath, OnProgressListener onProgressListener, boolean loop) {
        if (cameraController != null) {
            return cameraController.startMixMusic(filePath, onProgressListener, loop);
        }
        return false;
    }

    @Override
    public boolean stopStreaming(boolean immediately) {
        long currentTime = System.currentTimeMillis();
        boolean ret = false;
        // immediately skips both the 1000 ms window and the running check. Example: after a start
        // accepted at t=5000, stopStreaming(false) at t=5500 returns false, while
        // stopStreaming(true) queues StopTask and returns true.
        if (((currentTime - lastActionTime >= 1000)
                || immediately)
                && (running || immediately)) {
            // Refreshing the timestamp also blocks startStreaming for the next 1000 ms.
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
    public void switchCamera() {
        // Runs on the calling thread rather than the executor, and needs a controller.
        cameraController.switchCamera();

    }

    @Override
    public void setMusicVolume(int volume) {
        if (cameraController != null) {
            cameraController.setMusicVolume(volume);
        }
    }

    public void setAudioCapture(boolean isAudioCapture) {

        cameraController.setAudioCapture(isAudioCapture);

    }

    @Override
    public void enableDebugLog(boolean enable) {

    }

    @Override
    public void refreshPreview() {

        if (cameraController != null) {
            try {
                // Queued, so the refresh runs after any start or stop submitted before it.
                executor.submit(new RefreshPreviewTask(this));
            } catch (Exception e) {
                Log.e("KSYHardwareStreamer", "Exception: " + Log.getStackTraceString(e));
            }
        }

        if (this.context != null) {
            // This shared static is written at once on the calling thread, even without a
            // controller, while the refresh itself runs later on the executor.
            CameraSharedData.activityOrientation = OrientationHelper.getActivityOrientation(context);

        } else {
            Log.e("KSYHardwareStreamer", "mActivity=null may get incorrect preview image.");
        }
    }

    @Override
    public void setVoiceVolume(int volume) {
        if (cameraController != null) {
            cameraController.setVoiceVolume(volume);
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
            // Queued without a controller check; StopPreviewTask dereferences the controller on
            // the executor thread.
            executor.submit(new StopPreviewTask(this));
        } catch (Exception e) {
            Log.e("KSYHardwareStreamer", "Exception: " + Log.getStackTraceString(e));
        }

    }

    @Override
    public void setReverbLevel(int level) {

        if (cameraController != null) {
            cameraController.setReverbLevel(level);
        }
    }

    @Override
    public void setHeadsetPlugged(boolean plugged) {
        if (cameraController != null) {
            cameraController.setHeadsetPlugged(plugged);
        }
    }

    @Override
    public void destroy() {


        // Cleared right away on the caller's thread, before the queued cleanup runs.
        ready = false;

        try {
            executor.submit(new CleanupTask(this));
            // shutdown still runs the already queued tasks, including the cleanup, but later
            // submits throw RejectedExecutionException. The submitting methods catch it.
            executor.shutdown();
        } catch (Exception e) {
            Log.e("KSYHardwareStreamer", "Exception: " + Log.getStackTraceString(e));
        }
    }

    @Override
    public void setLogInterval(int interval) {

        // Unlike most setters, this has no null check and needs setConfig first.
        cameraController.setLogInterval(interval);
    }

    @Override
    public void setMuteAudio(boolean mute) {

    }

    @Override
    public OnStatusListener getStatusListener() {
        return statusListener;
    }

    @Override
    public void setEnableCameraMirror(boolean enable) {

    }

    @Override
    public void setEnableReverb(boolean enable) {
        if (cameraController != null) {
            cameraController.setEnableReverb(enable);
        }
    }

    @Override
    public boolean isFrontCamera() {
        // Reads the static camera state in CameraSharedData, not the frontCamera field that
        // setConfig sets.
        return CameraSharedData.isFrontCamera;
    }

    @Override
    public void setInitDoneCallbackEnable(boolean enable) {
        if (cameraController != null) {
            cameraController.setInitDoneCallbackEnable(enable);
        }
    }

    @Override
    public boolean isTorchSupported() {
        if (cameraController != null) {
            return cameraController.isTorchSupported();
        }
        return false;
    }

    @Override
    public boolean stopMixMusic() {
        return cameraController != null && cameraController.stopMixMusic();
    }

    @Override
    public void pauseMixMusic() {
        if (cameraController != null) {
            cameraController.pauseMixMusic();
        }
    }

    @Override
    public void resumeMixMusic() {
        if (cameraController != null) {
            cameraController.resumeMixMusic();
        }
    }

    @Override
    public int getUploadedKBytes() {
        // The stat getters from here down fall back to 0, or to an empty string for the host,
        // until setConfig has created a controller.
        return cameraController == null ? 0 : cameraController.getUploadedKBytes();
    }

    @Override
    public String getRtmpHostIP() {
        return cameraController == null ? "" : cameraController.getRtmpHostIP();
    }

    @Override
    public long getEncodedFrames() {
        return cameraController == null ? 0 : cameraController.getEncodedFrames();
    }

    @Override
    public int getDroppedFrameCount() {
        return cameraController == null ? 0 : cameraController.getDroppedFrameCount();
    }

    @Override
    public int getDnsParseTime() {
        return cameraController == null ? 0 : cameraController.getDnsParseTime();
    }

    @Override
    public int getConnectTime() {
        return cameraController == null ? 0 : cameraController.getConnectTime();
    }

    @Override
    public float getCurrentBitrate() {
        return cameraController == null ? 0 : cameraController.getCurrentBitrate();
    }

    @Override
    public KSYStreamerConfig getConfig() {
        return config;
    }

    @Override
    public StatsCollector getStats() {
        // No fallback here: this needs a controller.
        return cameraController.getStats();
    }

    public void setRotation(int rotation) {
        cameraController.setRotation(rotation);
    }

    public boolean stopStreamingDefault() {
        // A non-immediate stop, so both the 1000 ms throttle and the running check apply.
        return this.stopStreaming(false);
    }


}
