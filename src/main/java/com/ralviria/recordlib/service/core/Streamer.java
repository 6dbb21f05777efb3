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
    boolean startStreaming();

    /**
     * 处理本地文件
     */
    boolean startMixMusic(String path,
                        OnProgressListener listener,
                        boolean loop);

    /**
     * stop the broadcasting
     * */
    boolean stopStreaming(boolean immediately);

    /**
     * switch to the other camera
     * */
    void switchCamera();

    /**
     * set the background music volume
     * */
    void setMusicVolume(int volume);

    /**
     * enable the debug log
     * */
    void enableDebugLog(boolean enable);

    /**
     * refresh preview to catch device rotated
     * */
    void refreshPreview();
    /**
     * set the voice volume
     * */
    void setVoiceVolume(int volume);
    /**
     * Turn the camera flash on or off; returns whether the request was carried out.
     */
    boolean enableFlash(boolean enableFlash);

    /**
     * 停止显示Preview
     */
    void stopPreview();

    /**
     * set the reverb level
     * */
    void setReverbLevel(int level);

    /**
     * set whether a headset is plugged in
     * */
    void setHeadsetPlugged(boolean plugged);

    /**
     * destroy the streamer and release its resources
     * */
    void destroy();

    /**
     * set the log interval
     * */
    void setLogInterval(int interval);

    /**
     * mute the audio
     * */
    void setMuteAudio(boolean mute);

    /**
     * Get current OnStatusListener
     * */
    OnStatusListener  getStatusListener();

    /**
     * set camera mirror, no effect
     * */
    @Deprecated
    void setEnableCameraMirror(boolean enable);

    /**
     * enable the reverb
     * */
    void setEnableReverb(boolean enable);

    /**
     * get current camera is front
     * */
    boolean isFrontCamera();

    /**
     * Whether status 1000 is sent; in the hardware implementation this does nothing until setConfig has
     * run.
     */
    void setInitDoneCallbackEnable(boolean enable);

    /**
     * Whether the camera supports the torch; false when nothing has been configured yet.
     */
    boolean isTorchSupported();

    ///////////////////////////////////////////////
    //                      properties getter
    ///////////////////////////////////////////////
    /**
     * stop the background music
     * */

    boolean stopMixMusic();

    /**
     * Encoded video frames as reported by the implementation; 0 when not configured.
     */
    long getEncodedFrames();


    /**
     * Pause the background music.
     */
    void pauseMixMusic();

    /**
     * Resume the music paused by pauseMixMusic.
     */
    void resumeMixMusic();
    /**
     * get uploaded kilobytes
     * */
    int getUploadedKBytes();

    /**
     * get dropped frame count
     * */
    int getDroppedFrameCount();

    /**
     * Host of the push url; the hardware implementation returns an empty string when not
     * configured.
     */
    String getRtmpHostIP();
    /**
     * get DNS parse time
     * */
    int getDnsParseTime();

    /**
     * get connect time
     * */
    int getConnectTime();

    /**
     * get current bitrate
     * */
    float getCurrentBitrate();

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
