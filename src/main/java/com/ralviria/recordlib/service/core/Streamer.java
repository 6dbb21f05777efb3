package com.ralviria.recordlib.service.core;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import com.ralviria.recordlib.service.hardware.ksyfilter.KSYImageFilter;
import com.ralviria.recordlib.service.streamer.OnPreviewFrameListener;
import com.ralviria.recordlib.service.streamer.OnStatusListener;
import com.ralviria.recordlib.service.util.StatsCollector;
import com.ralviria.recordlib.service.util.audio.OnNoiseSuppressionListener;
import com.ralviria.recordlib.service.util.audio.OnProgressListener;

/**
 * Facade over a live-streaming session: configuration, camera preview, filters, watermarks,
 * start/stop and stats. Call setConfig before any other operation.
 */
public interface Streamer {

    ////////////////////////////////////////////
    //            properties setter
    ///////////////////////////////////////////
    /**
     * set url of broadcasting target
     * */
    @Deprecated
    void setUrl(String url);

    /**
     * set GLSurfaceView layout it
     * */
    void setPreviewView(GLSurfaceView glSurfaceView);

    /**
     * set config of Streamer, you must set it before other operations
     * */
    void setConfig(KSYStreamerConfig config);

    /**
     * add an ImageFilter to handle camera data
     * */
    void setImageFilter(KSYImageFilter filter);

    /**
     * add an ImageFilter at the given index
     * */
    void setImageFilterAt(KSYImageFilter filter, int index);

    /**
     * add an ImageFilter and set the beauty level
     * */
    default void setImageFilterWithLevel(KSYImageFilter filter, int level) {
        setImageFilter(filter);
        setBeauty(level);
    }

    /**
     * Set the OnPreviewFrameListener
     * Call back the camera preview's picture, and do something with it
     * */
    void setPreviewFrameListener(OnPreviewFrameListener listener);

    /**
     * set OnStatusListener to catch some useful infos
     * */
    void setStatusListener(OnStatusListener statusListener);
    /**
     * Set noise suppression
     * */
    void setNoiseSuppressionListener(OnNoiseSuppressionListener noiseSuppressionListener);
    ///////////////////////////////////////////////
    //                      methods
    ///////////////////////////////////////////////
    /**
     * set image beauty level
     * */
    void setBeauty(int level);
    /**
     * draw watermark
     * */
    void drawWatermark(Bitmap bitmap, float x, float y, float width, float height);
    /**
     * set watermark
     * */
    void addWatermark(String filepath, float x, float y, float width, float height, float alpha);
    /**
     *  start the broadcasting with targeted url; does nothing while it runs
     *  */
    boolean toggleStreaming();

    /**
     * 处理本地文件
     */
    boolean processFile(String url,
                        OnProgressListener setOnProgressListener,
                        boolean autoStop);

    /**
     * stop the broadcasting
     * */
    boolean stopStreaming(boolean immediately);

    /**
     * start the camera to show preview view
     * */
    void startPreview();

    /**
     * set the preview image's zoom value
     * */
    void setZoom(int value);

    /**
     * set audio enabled
     * */
    void setAudioEnabled(boolean enable);

    /**
     * refresh preview to catch device rotated
     * */
    void refreshPreview();
    /**
     * set framerate during the broadcasting
     * */
    void setFrameRate(int frameRate);
    /**
     * Turn the camera flash on or off; returns whether the request was carried out.
     */
    boolean enableFlash(boolean enableFlash);

    /**
     * 停止显示Preview
     */
    void stopPreview();

    /**
     * set exposure
     * */
    void setExposure(int value);

    /**
     * set autofocus
     * */
    void setAutoFocus(boolean isAutoFocus);

    /**
     * destroy the streamer and release its resources
     * */
    void destroy();

    /**
     * set preview image sharpness level
     * */
    void setSharpness(int level);

    /**
     * set mirror, here selects left and right mirror
     * */
    void setMirror(boolean isMirror);

    /**
     * Get current OnStatusListener
     * */
    OnStatusListener  getStatusListener();

    /**
     * set hardware encode mode, not effect for HW recorder
     * */
    @Deprecated
    void setEncodeMode(boolean isHardwareEncode);

    /**
     * set mute when recording
     * */
    void setMuted(boolean mute);

    /**
     * get current camera is front
     * */
    boolean isFrontCamera();

    /**
     * Flip the preview image; in the hardware implementation this does nothing until setConfig has
     * run.
     */
    void setPreviewFlipped(boolean flipped);

    /**
     * Whether the camera is currently open; false when nothing has been configured yet.
     */
    boolean isCameraOpened();

    ///////////////////////////////////////////////
    //                      properties getter
    ///////////////////////////////////////////////
    /**
     * get current broadcasting status
     * */

    boolean isRecording();

    /**
     * Elapsed streaming time as reported by the implementation; 0 when not configured.
     */
    long getElapsedTime();


    /**
     * Pause the current recording without tearing down the session.
     */
    void pauseRecording();

    /**
     * Resume a recording paused by pauseRecording.
     */
    void resumeRecording();
    /**
     * get video bitrate
     * */
    int getVideoBitrate();

    /**
     * get audio bitrate
     * */
    int getAudioBitrate();

    /**
     * Target URL currently in use; the hardware implementation returns an empty string when not
     * configured.
     */
    String getStreamUrl();
    /**
     * get video width
     * */
    int getVideoWidth();

    /**
     * get video height
     * */
    int getVideoHeight();

    /**
     * get current recorder's zoom value
     * */
    float getCameraZoom();

    /**
     * get current configure file
     * */
    KSYStreamerConfig getConfig();

    /**
     * Runtime statistics of the session; the hardware implementation needs setConfig to have run
     * first.
     */
    StatsCollector getStats();
}
