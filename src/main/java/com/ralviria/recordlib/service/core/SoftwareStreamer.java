/*
 * Implements Streamer on the android.hardware.Camera API, feeding NV21 preview frames to a
 * RecordingStreamer that encodes and pushes them in software. setConfig has to come first, because
 * it creates rs and nearly every other method calls into it. refreshPreview and stopPreview follow
 * the host's resume and pause: they open or close the camera and resume or pause a running
 * recording. openCamera publishes preview size, facing and rotation through static
 * CameraSharedData fields. Statuses from rs travel through statusRouter to the active KSYStreamer
 * or to the app listener, while the streaming and paused flags keep start, stop, pause and resume
 * from being applied twice.
 */
package com.ralviria.recordlib.service.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.ralviria.recordlib.service.hardware.ksyfilter.KSYImageFilter;
import com.ralviria.recordlib.service.stats.StreamRegistry;
import com.ralviria.recordlib.service.streamer.OnPreviewFrameListener;
import com.ralviria.recordlib.service.streamer.OnStatusListener;
import com.ralviria.recordlib.service.streamer.RecordingStreamer;
import com.ralviria.recordlib.service.streamer.camera.CameraSharedData;
import com.ralviria.recordlib.service.streamer.camera.OrientationHelper;
import com.ralviria.recordlib.service.util.StatsCollector;
import com.ralviria.recordlib.service.util.audio.OnNoiseSuppressionListener;
import com.ralviria.recordlib.service.util.audio.OnProgressListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Streamer on the camera's NV21 preview frames and RecordingStreamer (software encoding).
 */
public class SoftwareStreamer implements Streamer {
    private static final String TAG = "SoftwareStreamer";

    private final Context context;
    /**
     * Returned by getStats; nothing in this class writes to it.
     */
    private final StatsCollector stats = new StatsCollector();
    KSYStreamerConfig config;
    RecordingStreamer rs;
    private GLSurfaceView previewView;
    Camera camera;
    private boolean frontCamera;
    // GL filters do not run on the software path; the beauty switch goes to the encoder
    private KSYImageFilter imageFilter;
    private OnStatusListener statusListener;
    private OnPreviewFrameListener previewFrameListener;
    /**
     * Whether the first preview frame sends status 1000; setInitDoneCallbackEnable changes it.
     */
    private boolean initDoneCallback = true;
    /**
     * Never reset, so status 1000 goes out at most once per instance, even across camera reopens
     * and switches.
     */
    private boolean initDoneSent = false;
    /**
     * True from a successful startStreaming until stopStreaming. paused marks a running stream
     * whose camera stopPreview has closed.
     */
    private boolean streaming = false;
    private boolean paused = false;

    /**
     * Statuses go to the KSYStreamer that started this stream, else straight to the app listener.
     */
    private final OnStatusListener statusRouter = new OnStatusListener() {
        @Override
        public void onStatus(int what, int arg1, int arg2, String msg) {
            // The registry is read on each status. Once another KSYStreamer becomes active,
            // statuses from this streamer go to statusListener instead, and with neither they are
            // dropped.
            KSYStreamer active = StreamRegistry.getInstance().getActive();
            if (active != null && active.ksyStreamer == SoftwareStreamer.this) {
                active.onStatus(what, arg1, arg2, msg);
            } else if (statusListener != null) {
                statusListener.onStatus(what, arg1, arg2, msg);
            }
        }
    };

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera cam) {
            // the first frame tells that the preview is up (status 1000)
            if (initDoneCallback && !initDoneSent) {
                initDoneSent = true;
                statusRouter.onStatus(1000, 0, 0, null);
            }
            // The listener sees each raw frame before rs does, sized by the preview dimensions
            // that openCamera stored.
            if (previewFrameListener != null) {
                previewFrameListener.onPreviewFrame(data, CameraSharedData.previewWidth,
                        CameraSharedData.previewHeight);
            }
            // Every frame reaches rs, whether or not a stream is running.
            rs.onPreviewFrame(data, cam);
        }
    };

    public SoftwareStreamer(Context context) {
        this.context = context;
    }

    @Override
    public void setConfig(KSYStreamerConfig config) {
        this.config = config;
        frontCamera = config.getDefaultFront();
        // Each call builds a fresh RecordingStreamer around the given config and a new
        // CameraSharedData.
        rs = new RecordingStreamer(new CameraSharedData(), config);
        // rs holds the router only through a weak reference; this streamer's final field keeps the
        // router alive as long as the streamer lives.
        rs.setCallbackRef(new WeakReference<OnStatusListener>(statusRouter));
    }

    private void openCamera() {
        // Falls back to camera 0 when no camera faces the wanted way.
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int wanted = frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                id = i;
                break;
            }
        }
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            Log.e(TAG, "open camera fails", e);
            return;
        }
        // Re-reads the info for id: when the loop found no match, info still holds the last camera
        // scanned rather than camera 0.
        if (Camera.getNumberOfCameras() > id) {
            Camera.getCameraInfo(id, info);
        }
        int degrees = CameraSharedData.activityOrientation;
        Camera.Size size = camera.getParameters().getPreviewSize();
        CameraSharedData.previewWidth = size.width;
        CameraSharedData.previewHeight = size.height;
        CameraSharedData.isFrontCamera = frontCamera;
        if (frontCamera) {
            // Front camera example: info.orientation 270 with the activity at 0 gives
            // previewDegrees 270 and a display rotation of (360 - 270) % 360 = 90.
            CameraSharedData.previewDegrees = (info.orientation + degrees) % 360;
            camera.setDisplayOrientation((360 - CameraSharedData.previewDegrees) % 360);
        } else {
            // Back camera example: info.orientation 90 with the activity at 90 gives (90 - 90 +
            // 360) % 360 = 0. Adding 360 keeps the value non-negative before the modulo.
            CameraSharedData.previewDegrees = (info.orientation - degrees + 360) % 360;
            camera.setDisplayOrientation(CameraSharedData.previewDegrees);
        }
        // rs learns the actual preview size before any frame arrives.
        rs.setCaptureSize(size.width, size.height);
        try {
            if (previewView != null) {
                camera.setPreviewDisplay(previewView.getHolder());
            }
        } catch (IOException e) {
            Log.e(TAG, "preview display fails", e);
        }
        // The callback is set before startPreview, so the very first frame already reaches it.
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
    }

    private void closeCamera() {
        if (camera != null) {
            // The callback is cleared first, so no frame reaches rs while the camera is released.
            // Setting camera to null lets refreshPreview reopen it.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** onResume: open the camera and start the preview; a paused stream records again. */
    @Override
    public void refreshPreview() {
        // Refreshed on every resume so that openCamera computes the rotation for the current
        // screen orientation.
        CameraSharedData.activityOrientation = OrientationHelper.getActivityOrientation(context);
        if (camera == null) {
            openCamera();
        }
        if (paused) {
            paused = false;
            rs.resumeRecording();
        }
    }

    /** onPause: stop the preview and pause the recording. */
    @Override
    public void stopPreview() {
        closeCamera();
        // Only a running stream that is not yet paused gets paused, so repeated pause calls reach
        // pauseRecording once.
        if (streaming && !paused) {
            paused = true;
            rs.pauseRecording();
        }
    }

    /** Change to the other camera. */
    @Override
    public void switchCamera() {
        frontCamera = !frontCamera;
        // A closed camera stays closed; the new facing applies when refreshPreview next opens it.
        boolean wasOpen = camera != null;
        closeCamera();
        if (wasOpen) {
            openCamera();
        }
        rs.setFrontCamera(frontCamera);
    }

    /** startStream: start the push; false when already live or when the push is refused. */
    @Override
    public boolean startStreaming() {
        if (streaming) {
            return false;
        }
        rs.startRecording();
        // A null ffStreamer after startRecording means the push could not start. stopRecording
        // undoes the partial start, and streaming stays false.
        if (rs.ffStreamer == null) {
            rs.stopRecording();
            return false;
        }
        streaming = true;
        paused = false;
        return true;
    }

    /** stopStream: stop the push; false when nothing was live. */
    @Override
    public boolean stopStreaming(boolean immediately) {
        if (!streaming) {
            return false;
        }
        // The flag drops before stopRecording, so a second stop returns false at once.
        streaming = false;
        rs.stopRecording();
        return true;
    }

    /** onDestroy: stop, close the camera and end the streamer's threads. */
    @Override
    public void destroy() {
        // Returns false and does nothing when no stream is live, so destroy may run whether or not
        // a stream was started.
        stopStreaming(true);
        closeCamera();
        rs.release();
    }

    /** toggleTorch */
    @Override
    public boolean enableFlash(boolean enableFlash) {
        // Also false while the camera is closed, since isTorchSupported needs an open camera.
        // openCamera does not reapply the torch mode when it runs again.
        if (!isTorchSupported()) {
            return false;
        }
        Camera.Parameters params = camera.getParameters();
        params.setFlashMode(enableFlash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(params);
        return true;
    }

    @Override
    public boolean isTorchSupported() {
        if (camera == null) {
            return false;
        }
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        // getSupportedFlashModes can return null when the camera has no flash setting, hence the
        // null check.
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    @Override
    public boolean isFrontCamera() {
        return rs.isFrontCamera();
    }

    /** setBeautyFilter(level) */
    @Override
    public void setBeauty(int level) {
        // Any non-zero level switches beauty on. The level itself goes no further, so 1 and 5 act
        // alike.
        rs.setBeautyEnabled(level != 0);
    }

    @Override
    public void setImageFilter(KSYImageFilter filter) {
        imageFilter = filter;
    }

    @Override
    public void setImageFilterAt(KSYImageFilter filter, int index) {
        imageFilter = filter;
    }

    /** updateUrl: used by the next start */
    @Override
    public void setUrl(String url) {
        // Writes into the config object passed to setConfig, which the caller may hold as well.
        config.setUrl(url);
    }

    @Override
    public void setPreviewView(GLSurfaceView glSurfaceView) {
        previewView = glSurfaceView;
    }

    @Override
    public void setPreviewFrameListener(OnPreviewFrameListener listener) {
        previewFrameListener = listener;
    }

    @Override
    public void setStatusListener(OnStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    @Override
    public OnStatusListener getStatusListener() {
        return statusListener;
    }

    @Override
    public void setNoiseSuppressionListener(OnNoiseSuppressionListener listener) {
        rs.setNoiseSuppressionListener(listener);
    }

    /** time watermark: x, y, width scale, alpha */
    @Override
    public void drawWatermark(Bitmap bitmap, float x, float y, float width, float height) {
        rs.setTimeWatermark(bitmap, x, y, width, height);
    }

    /** logo watermark */
    @Override
    public void addWatermark(String filepath, float x, float y, float width, float height, float alpha) {
        rs.setWatermarkLogo(filepath, x, y, width, height, alpha);
    }

    @Override
    public boolean startMixMusic(String path, OnProgressListener listener, boolean loop) {
        return rs.startBgm(path, listener, loop);
    }

    @Override
    public boolean stopMixMusic() {
        return rs.stopBgm();
    }

    @Override
    public void pauseMixMusic() {
        rs.pauseBgm();
    }

    @Override
    public void resumeMixMusic() {
        rs.resumeBgm();
    }

    @Override
    public void setMusicVolume(int volume) {
        rs.setBgmVolume(volume);
    }

    @Override
    public void setVoiceVolume(int volume) {
        rs.setVoiceVolume(volume);
    }

    @Override
    public void enableDebugLog(boolean enable) {
        rs.setNativeLogEnabled(enable);
    }

    @Override
    public void setReverbLevel(int level) {
        rs.setReverbLevel(level);
    }

    @Override
    public void setEnableReverb(boolean enable) {
        rs.setReverbEnabled(enable);
    }

    /** mix the voice with the music */
    @Override
    public void setHeadsetPlugged(boolean plugged) {
        rs.setVoiceMixEnabled(plugged);
    }

    @Override
    public void setLogInterval(int interval) {
        rs.setLogInterval(interval);
    }

    @Override
    public void setMuteAudio(boolean mute) {
        rs.setMuteAudio(mute);
    }

    @Override
    public void setEnableCameraMirror(boolean enable) {
    }

    /** whether status 1000 is sent */
    @Override
    public void setInitDoneCallbackEnable(boolean enable) {
        // Only matters before the first frame; once status 1000 has been sent, it is not sent
        // again.
        initDoneCallback = enable;
    }

    @Override
    public long getEncodedFrames() {
        return rs.getEncodedFrames();
    }

    @Override
    public int getUploadedKBytes() {
        return rs.getUploadedKilobytes();
    }

    @Override
    public int getDroppedFrameCount() {
        return rs.getDroppedFrameCount();
    }

    @Override
    public String getRtmpHostIP() {
        return rs.getRtmpHostIP();
    }

    @Override
    public int getDnsParseTime() {
        return rs.getDnsParseTime();
    }

    @Override
    public int getConnectTime() {
        return rs.getConnectTime();
    }

    @Override
    public float getCurrentBitrate() {
        return rs.getCurrentBitrate();
    }

    @Override
    public KSYStreamerConfig getConfig() {
        return config;
    }

    @Override
    public StatsCollector getStats() {
        return stats;
    }
}
