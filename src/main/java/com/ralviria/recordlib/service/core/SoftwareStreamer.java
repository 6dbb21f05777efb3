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
 * Streamer on the camera's NV21 preview frames and RecordingStreamer (software encoding). The
 * Streamer member names do not match their meaning; each method says what KSYStreamer uses it for.
 */
public class SoftwareStreamer implements Streamer {
    private static final String TAG = "SoftwareStreamer";

    private final Context context;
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
    private boolean initDoneCallback = true;
    private boolean initDoneSent = false;
    private boolean streaming = false;
    private boolean paused = false;

    /**
     * Statuses go to the KSYStreamer that started this stream, else straight to the app listener.
     */
    private final OnStatusListener statusRouter = new OnStatusListener() {
        @Override
        public void onStatus(int what, int arg1, int arg2, String msg) {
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
            if (previewFrameListener != null) {
                previewFrameListener.onPreviewFrame(data, CameraSharedData.previewWidth,
                        CameraSharedData.previewHeight);
            }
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
        rs = new RecordingStreamer(new CameraSharedData(), config);
        rs.setCallbackRef(new WeakReference<OnStatusListener>(statusRouter));
    }

    private void openCamera() {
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
        if (Camera.getNumberOfCameras() > id) {
            Camera.getCameraInfo(id, info);
        }
        int degrees = CameraSharedData.activityOrientation;
        Camera.Size size = camera.getParameters().getPreviewSize();
        CameraSharedData.previewWidth = size.width;
        CameraSharedData.previewHeight = size.height;
        CameraSharedData.isFrontCamera = frontCamera;
        if (frontCamera) {
            CameraSharedData.previewDegrees = (info.orientation + degrees) % 360;
            camera.setDisplayOrientation((360 - CameraSharedData.previewDegrees) % 360);
        } else {
            CameraSharedData.previewDegrees = (info.orientation - degrees + 360) % 360;
            camera.setDisplayOrientation(CameraSharedData.previewDegrees);
        }
        rs.setCaptureSize(size.width, size.height);
        try {
            if (previewView != null) {
                camera.setPreviewDisplay(previewView.getHolder());
            }
        } catch (IOException e) {
            Log.e(TAG, "preview display fails", e);
        }
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** onResume: open the camera and start the preview; a paused stream records again. */
    @Override
    public void refreshPreview() {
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
        if (streaming && !paused) {
            paused = true;
            rs.pauseRecording();
        }
    }

    /** switchCamera: change to the other camera. */
    @Override
    public void startPreview() {
        frontCamera = !frontCamera;
        boolean wasOpen = camera != null;
        closeCamera();
        if (wasOpen) {
            openCamera();
        }
        rs.setFrontCamera(frontCamera);
    }

    /** startStream: start the push; false when already live or when the push is refused. */
    @Override
    public boolean toggleStreaming() {
        if (streaming) {
            return false;
        }
        rs.startRecording();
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
        streaming = false;
        rs.stopRecording();
        return true;
    }

    /** onDestroy: stop, close the camera and end the streamer's threads. */
    @Override
    public void destroy() {
        stopStreaming(true);
        closeCamera();
        rs.release();
    }

    /** toggleTorch */
    @Override
    public boolean enableFlash(boolean enableFlash) {
        if (!isCameraOpened()) {
            return false;
        }
        Camera.Parameters params = camera.getParameters();
        params.setFlashMode(enableFlash ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(params);
        return true;
    }

    /** isTorchSupported */
    @Override
    public boolean isCameraOpened() {
        if (camera == null) {
            return false;
        }
        List<String> modes = camera.getParameters().getSupportedFlashModes();
        return modes != null && modes.contains(Camera.Parameters.FLASH_MODE_TORCH);
    }

    @Override
    public boolean isFrontCamera() {
        return rs.isFrontCamera();
    }

    /** setBeautyFilter(level) */
    @Override
    public void setBeauty(int level) {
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

    /** startMixMusic */
    @Override
    public boolean processFile(String url, OnProgressListener listener, boolean loop) {
        return rs.startBgm(url, listener, loop);
    }

    /** stopMixMusic */
    @Override
    public boolean isRecording() {
        return rs.stopBgm();
    }

    /** pauseMixMusic */
    @Override
    public void pauseRecording() {
        rs.pauseBgm();
    }

    /** resumeMixMusic */
    @Override
    public void resumeRecording() {
        rs.resumeBgm();
    }

    /** setMusicVolume */
    @Override
    public void setZoom(int value) {
        rs.setBgmVolume(value);
    }

    /** setVoiceVolume */
    @Override
    public void setFrameRate(int frameRate) {
        rs.setVoiceVolume(frameRate);
    }

    /** enableDebugLog */
    @Override
    public void setAudioEnabled(boolean enable) {
        rs.setNativeLogEnabled(enable);
    }

    /** setReverbLevel */
    @Override
    public void setExposure(int value) {
        rs.setReverbLevel(value);
    }

    /** setEnableReverb */
    @Override
    public void setMuted(boolean mute) {
        rs.setReverbEnabled(mute);
    }

    /** setHeadsetPlugged: mix the voice with the music */
    @Override
    public void setAutoFocus(boolean isAutoFocus) {
        rs.setVoiceMixEnabled(isAutoFocus);
    }

    /** the log interval */
    @Override
    public void setSharpness(int level) {
        rs.setLogInterval(level);
    }

    /** setMuteAudio */
    @Override
    public void setMirror(boolean isMirror) {
        rs.setMuteAudio(isMirror);
    }

    @Override
    public void setEncodeMode(boolean isHardwareEncode) {
    }

    /** setInitDoneCallbackEnable: whether status 1000 is sent */
    @Override
    public void setPreviewFlipped(boolean flipped) {
        initDoneCallback = flipped;
    }

    /** getEncodedFrames */
    @Override
    public long getElapsedTime() {
        return rs.getEncodedFrames();
    }

    /** getUploadedKBytes */
    @Override
    public int getVideoBitrate() {
        return rs.getUploadedKilobytes();
    }

    /** getDroppedFrameCount */
    @Override
    public int getAudioBitrate() {
        return rs.getDroppedFrameCount();
    }

    /** getRtmpHostIP */
    @Override
    public String getStreamUrl() {
        return rs.getRtmpHostIP();
    }

    /** getDnsParseTime */
    @Override
    public int getVideoWidth() {
        return rs.getDnsParseTime();
    }

    /** getConnectTime */
    @Override
    public int getVideoHeight() {
        return rs.getConnectTime();
    }

    /** getCurrentBitrate */
    @Override
    public float getCameraZoom() {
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
