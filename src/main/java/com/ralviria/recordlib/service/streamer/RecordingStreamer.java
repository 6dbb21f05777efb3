/*
 * Joins camera preview frames and microphone audio into one FFStreamer push. The constructor calls
 * init, which sets up the audio thread, BGM decoder, queues and audio parameters. startRecording
 * posts the audio task, works out the target size and orientation, starts the copy, audio encode
 * and encode threads, builds the FFStreamer and only then sets running. Video moves from
 * onPreviewFrame through the copy thread to videoQueue and encode message 0. Audio moves from
 * AudioRecordTask through audioQueue to audio encode message 1. The worker classes share state
 * through package-private fields, and the ones read across threads are volatile. The expected
 * order is start, then stop, then release.
 */
package com.ralviria.recordlib.service.streamer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.ralviria.recordlib.service.core.KSYStreamerConfig;
import com.ralviria.recordlib.service.hardware.ksyfilter.FilterBase;
import com.ralviria.recordlib.service.stats.device.DeviceStats;
import com.ralviria.recordlib.service.streamer.camera.CameraSharedData;
import com.ralviria.recordlib.service.util.audio.FFBgmDecode;
import com.ralviria.recordlib.service.util.audio.OnNoiseSuppressionListener;
import com.ralviria.recordlib.service.util.audio.OnProgressListener;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RecordingStreamer extends FilterBase implements
        Camera.PreviewCallback {

    static final String TAG = RecordingStreamer.class.getSimpleName();
    /**
     * rotation,
     */
    int orientation = 0;
    int audioFormat;
    int channelConfig;
    /**
     * Default 44100
     */
    int sampleRate;
    /**
     * Recorder buffer size in bytes, set to eight times AudioRecord's minimum by initAudioParams.
     */
    int audioBufferSize;
    AudioRecord audioRecord;
    VideoQueue videoQueue;
    AudioQueue audioQueue;
    /**
     * 编码的线程
     */
    HandlerThread encodeThread;
    Handler encodeHandler;
    /**
     * Handler to handle video frame copy work
     */
    Handler copyHandler;
    HandlerThread audioThread;
    /**
     * Handler to run audio recording
     */
    Handler audioHandler;
    HandlerThread audioEncodeThread;
    Handler audioEncodeHandler;
    HandlerThread copyThread;
    private KSYStreamerConfig config;
    private String logoPath;
    private float logoOffsetX;
    private float logoOffsetY;
    private float logoScaleWidth;
    private float logoScaleHeight;
    private float logoAlpha;
    /**
     * Wall-clock milliseconds taken when startRecording finishes. Audio and video timestamps are
     * measured from it.
     */
    long startTime;
    /**
     * Set by startBgm and read by the record task. The task compares it with currentBgmPath to
     * detect a new track.
     */
    volatile String bgmPath = "";
    volatile boolean voiceMixEnabled = false;
    /**
     * Volumes range around a default of 50. The record task and setBgmVolume divide them into
     * scale factors.
     */
    volatile int bgmVolume = 50;
    volatile int voiceVolume = 50;

    /** References the camera to use.
     *
     */
    CameraSharedData cameraData;
    /**
     * if audio record has stopped
     */
    volatile boolean audioRecordStopped = false;

    public volatile boolean streamerBusy;
    /**
     * if the audio record is being released
     */
    private volatile boolean releasing = false;
    /**
     * If audio record thread is running
     */
    volatile boolean audioRecordRunning = false;
    ExecutorService executor;
    public String url;
    private boolean frontCamera;
    public FFStreamer ffStreamer;

    boolean loopBgm = false;
    private boolean bgmPaused = false;

    volatile OnProgressListener progressListener;
    private int rotation = 0;

    private boolean nativeLogEnabled = false;
    private int videoWidth;
    private int videoHeight;
    private int captureWidth;
    private int captureHeight;

    FFBgmDecode bgmDecoder;
    /**
     * Counts frames the video queue rejected. It is reset on each start and added to the native
     * count in getDroppedFrameCount.
     */
    int droppedFrames = 0;
    /**
     * Gates both preview frames and queued audio. It is set last in startRecording and cleared in
     * stopRecording.
     */
    volatile boolean running = false;
    long reverbHandle = 0;
    int reverbLevel = 0;

    /**
     * The BGM path the record task is currently mixing. It is reset to empty by stopBgm.
     */
    String currentBgmPath = "";
    boolean bgmFinished = false;
    /**
     * Music samples left over from the last audio pass, to be mixed at the front of the next one.
     */
    int lastMusicLength = 0;
    short[] lastMusicBuffer = new short[2048];

    long musicProgress = 0;
    int appliedReverbLevel = 0;
    private boolean beautyEnabled = false;
    private Object callbackRef;

    boolean reverbEnabled = false;
    OnNoiseSuppressionListener noiseSuppressionListener;

    private int logInterval = 9999;

    public RecordingStreamer(final CameraSharedData camData,
                             final KSYStreamerConfig cfg) {
        this.cameraData = camData;
        this.config = cfg;
        init();
        frontCamera = cfg.getDefaultFront();

    }

    /**
     * Scales the logo bitmap and passes its pixels to the streamer. Offsets and sizes are
     * fractions of the video size, so this needs videoWidth and videoHeight from startFFStreamer.
     * For example, width 720 with scale 0.2 gives a 144-pixel logo, and alpha 0.5 gives
     * (int)(127.5 + 0.5) = 128. An empty path or a file that cannot be decoded clears the logo.
     */
    private void applyWatermarkLogo() {
        if (TextUtils.isEmpty(logoPath)) {
            //需要移除
            ffStreamer.setWmiLogo(null, 0, 0, 0, 0, 0);
        } else {
            //需要添加
            Bitmap src = BitmapFactory.decodeFile(logoPath);
            if (src == null) {
                ffStreamer.setWmiLogo(null, 0, 0, 0, 0, 0);
            } else {
                int alpha = (int) (logoAlpha * 255 + 0.5f);
                int xOff = (int) (logoOffsetX * videoWidth);
                int yOff = (int) (logoOffsetY * videoHeight);
                int logoWidth = (int) (logoScaleWidth * videoWidth);
                int logoHeight = (int) (logoScaleHeight * videoHeight);
                // Sizes are rounded down to even, so 143 becomes 142.
                logoWidth = (logoWidth / 2) * 2;
                logoHeight = (logoHeight / 2) * 2;
                Log.d(TAG, "setWaterMarkLogo " + xOff + "," + yOff + " " + logoWidth
                        + "x" + logoHeight + " " + alpha);
                Bitmap dst = Bitmap.createScaledBitmap(src, logoWidth, logoHeight,
                        true);
                // The source bitmap is recycled right after scaling, unless scaling returned it
                // unchanged (same size); it must not be touched again below.
                if (dst != src) {
                    src.recycle();
                }
                int[] buffer = new int[logoWidth * logoHeight];
                dst.getPixels(buffer, 0, logoWidth, 0, 0, logoWidth, logoHeight);
                ffStreamer.setWmiLogo(buffer, xOff, yOff, logoWidth, logoHeight,
                        alpha);
                dst.recycle();
            }
        }
    }

    private void startAudioRecording() {
        // Cleared here, not in the task, so a stop made before the task runs still holds.
        audioRecordStopped = false;
        audioHandler.post(new AudioRecordTask(this));
    }

    /**
     * Fixes capture at 44100 Hz, mono, 16-bit PCM. Returns false when getMinBufferSize reports an
     * error; in that case audioBufferSize is left unset.
     */
    private boolean initAudioParams() {
        audioFormat = AudioFormat.ENCODING_PCM_16BIT;
        channelConfig = android.media.AudioFormat.CHANNEL_IN_MONO;
        sampleRate = 44100;
        int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig,
                audioFormat);

        if (bufferSize != AudioRecord.ERROR_BAD_VALUE
                && bufferSize != AudioRecord.ERROR) {
            audioBufferSize = bufferSize * 8;
        } else {
            return false;
        }
        return true;
    }

    /**
     * 音频encode 线程
     */
    private void startAudioEncodeThread() {
        // Any previous thread is quit before it is replaced, so a restart does not leave an old
        // looper running.
        if (audioEncodeThread != null) {
            audioEncodeThread.quit();
        }
        audioEncodeThread = new HandlerThread("audio_encode_thread");
        audioEncodeThread.start();
        audioEncodeHandler = new AudioEncodeHandler(this, audioEncodeThread.getLooper());
    }

    private void startEncodeThread() {
        if (encodeThread != null) {
            encodeThread.quit();
        }
        encodeThread = new HandlerThread("encode_thread");
        encodeThread.start();
        encodeHandler = new EncodeHandler(this, encodeThread.getLooper());

    }

    @SuppressWarnings("all")
    private void startFFStreamer() {
        url = config.getUrl();
        // Resolution indexes 0 to 3 pick fixed portrait sizes. Any other value uses the target
        // size that startRecording took from the camera preview.
        switch (config.getVideoResolution()) {
            case 0:
                videoWidth = 360;
                videoHeight = 640;
                break;
            case 1:
                videoWidth = 480;
                videoHeight = 856;
                break;
            case 2:
                videoWidth = 540;
                videoHeight = 960;
                break;
            case 3:
                videoWidth = 720;
                videoHeight = 1280;
                break;
            default:
                videoWidth = CameraSharedData.targetWidth;
                videoHeight = CameraSharedData.targetHeight;
                break;
        }
        // An orientation that is a multiple of 180 swaps the sides. For example, index 3 with
        // orientation 0 becomes 1280x720, while orientation 90 keeps 720x1280.
        if (orientation % 180 == 0) {
            final int tmp = videoWidth;
            videoWidth = videoHeight;
            videoHeight = tmp;
        }

        /**
         * initialize ffmpeg recorder
         */
        try {
            ffStreamer = new FFStreamer(
                    url,
                    videoWidth,
                    videoHeight,
                    captureWidth,
                    captureHeight,
                    config.getAudioChannels(),
                    DeviceStats.getInfo());
        } catch (ExceptionInInitializerError e) {
            // Leaves ffStreamer null so every setter and getter that checks it does nothing or
            // returns 0. The early return below also leaves streamerBusy as it was.
            ffStreamer = null;
            Log.e(TAG, "init recorder fails, load ffmpeg library exception", e);
        }
        if (ffStreamer == null) {
            return;
        } else {
            setAutoAdjustBitrate(config.isAutoAdjustBitrate());
            ffStreamer.setNativeLog(nativeLogEnabled);
            ffStreamer.setFrameRate(config.getFrameRate());
            ffStreamer.setIFrameInterval(config.getIFrameInterval());
            ffStreamer.setLogInterval(logInterval);
            // Config bitrates are multiplied by 1000 before they are passed, so 800 becomes
            // 800000.
            ffStreamer.setInitVideoBitrate(config.getInitAverageVideoBitrate() * 1000);
            ffStreamer.setMinVideoBitrate(config.getMinAverageVideoBitrate() * 1000);
            ffStreamer.setMaxVideoBitrate(config.getMaxAverageVideoBitrate() * 1000);
            ffStreamer.setAudioBitrate(config.getAudioBitrate() * 1000);
            if (config.isEncodeWith265()) {
                ffStreamer.setVideoCodec(0x48323635);
            } else {
                ffStreamer.setVideoCodec(28);
            }
            ffStreamer.setAudioChannels(config.getAudioChannels());
            ffStreamer.setAudioCodec(86018);
            ffStreamer.setSampleRate(sampleRate, config.getSampleAudioRateInHz());
            ffStreamer.setWeakReference(callbackRef);
            ffStreamer.setOrientation(orientation);
            ffStreamer.setIsFrontCamera(frontCamera);
            ffStreamer.setIsBeauty(beautyEnabled);
            ffStreamer.setMuteAudio(config.isMuteAudio());
            ffStreamer.setFrontCameraMirror(config.isFrontCameraMirror());
            // The logo is applied here, once the video size is known, for a logo set before the
            // start.
            if (!TextUtils.isEmpty(logoPath)) {
                applyWatermarkLogo();
            }
            try {
                ffStreamer.start();
            } catch (StreamerException e) {
                // A streamer that fails to start is released and nulled, so the getters report 0
                // or null and audio packets are dropped.
                ffStreamer.release();
                ffStreamer = null;
                Log.e(TAG, "push fails, ffmpeg recorder start exception", e);
            }
            streamerBusy = false;
        }
    }

    public void setLogInterval(int interval) {
        logInterval = interval;
        if (ffStreamer != null) {
            ffStreamer.setLogInterval(interval);
        }
    }

    public void setCaptureSize(int w, int h) {
        captureWidth = w;
        captureHeight = h;
    }

    /**
     * Scales the time bitmap to a fraction of the video width and keeps the source aspect ratio.
     * For example, width 720 with scale 0.5 gives 360, and a 200x50 source then gets a height of
     * 90, both rounded down to even. It does nothing before the streamer exists or while the video
     * size is zero. A null bitmap clears the watermark.
     */
    public void setTimeWatermark(Bitmap src, float offsetX, float offsetY, float scale,
                                 float transparent) {
        if (ffStreamer == null) {
            return;
        }
        if (src == null) {
            ffStreamer.setWmiTime(null, 0, 0, 0, 0, 0);
        } else if (videoWidth != 0 && videoHeight != 0) {
            int w = (int) ((float) videoWidth * scale);
            int h = (int) ((float) w / (float) src.getWidth() * (float) src.getHeight());
            w = (w / 2) * 2;
            h = (h / 2) * 2;
            Bitmap target = Bitmap.createScaledBitmap(src, w, h, true);
            int[] buffer = new int[w * h];
            target.getPixels(buffer, 0, w, 0, 0, w, h);
            ffStreamer.setWmiTime(buffer, (int) ((float) videoWidth * offsetX), (int) ((float) videoHeight * offsetY), w, h, (int) (255.f * transparent + 0.5f));
            target.recycle();
        }
    }



    public void setNoiseSuppressionListener(OnNoiseSuppressionListener listener) {
        noiseSuppressionListener = listener;
    }

    public void setCallbackRef(Object callbackRef) {
        this.callbackRef = callbackRef;
    }

    /**
     * The parameters are always stored, so a logo set before start is applied by startFFStreamer.
     */
    public void setWatermarkLogo(String path, float offsetX,
                                 float offsetY, float scaleWidth, float scaleHeight,
                                 float transparent) {
        logoPath = path;
        logoOffsetX = offsetX;
        logoOffsetY = offsetY;
        logoScaleWidth = scaleWidth;
        logoScaleHeight = scaleHeight;
        logoAlpha = transparent;
        if (ffStreamer == null) {
            return;
        }
        applyWatermarkLogo();
    }

    /**
     * Recomputes orientation for a camera switch from previewDegrees. For example, front camera in
     * landscape with 90 degrees gives (90 + 180) % 360 = 270. In portrait with a nonzero rotation,
     * the front camera keeps its current orientation.
     */
    public void setFrontCamera(boolean isFront) {
        if (isFront) {
            if (!config.getDefaultLandscape()) {
                if (rotation == 0) {
                    orientation = (CameraSharedData.previewDegrees);
                }
            } else {
                orientation = (CameraSharedData.previewDegrees + 180) % 360;
            }
            this.frontCamera = true;
        } else {
            if (!config.getDefaultLandscape()) {
                if (rotation != 0) {
                    orientation = (rotation + CameraSharedData.previewDegrees) % 360;
                } else {
                    orientation = (CameraSharedData.previewDegrees);
                }
            } else {
                orientation = (CameraSharedData.previewDegrees);
            }
            this.frontCamera = false;
        }
        if (ffStreamer != null) {
            ffStreamer.setIsFrontCamera(frontCamera);
        }


    }

    /**
     * Each call replaces the audio thread and makes a new executor and new queues. The result is
     * false when audio parameters could not be found.
     */
    public boolean init() {
        executor = Executors.newCachedThreadPool();
        if (audioThread != null) {
            audioThread.quit();
        }
        audioThread = new HandlerThread("streamer_audio_thread");
        audioThread.start();
        audioHandler = new Handler(audioThread.getLooper(),
                new IdleHandlerCallback(this));

        bgmDecoder = FFBgmDecode.getInstance();
        bgmDecoder.setOnErrorListener(bgmErrorListener);
        videoQueue = new VideoQueue();
        audioQueue = new AudioQueue();

        startTime = 0;
        return initAudioParams();
    }

    /**
     * Starts music only for a non-empty path to an existing file. The record task picks up the new
     * bgmPath on its next buffer.
     */
    public boolean startBgm(String path, OnProgressListener listener, boolean loop) {
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            bgmPaused = false;
            bgmPath = path;
            progressListener = listener;
            loopBgm = loop;
            return bgmDecoder.start(path, loop);
        }
        return false;
    }

    private FFBgmDecode.OnErrorListener bgmErrorListener = new BgmErrorListener(this);

    public long getEncodedFrames() {
        return ffStreamer != null ? ffStreamer.getEncodedFrames() : 0;
    }

    /**
     * The decoder volume is bgmVolume / 200 with voice mixing and / 400 without, so 50 gives 0.25
     * or 0.125.
     */
    public void setBgmVolume(int volume) {

        bgmVolume = volume;
        if (bgmDecoder != null) {
            bgmDecoder.setVolume(voiceMixEnabled ? (float) bgmVolume / 200 : (float) bgmVolume / 400);
        }

    }

    public void setAutoAdjustBitrate(boolean enable) {
        if (ffStreamer != null) {
            ffStreamer.setAutoAdjustBitrate(enable);
        }
    }

    public String getRtmpHostIP() {
        return ffStreamer != null ? ffStreamer.getRtmpHostIP() : null;
    }

    public void setVoiceVolume(int volume) {
        voiceVolume = volume;
    }

    public void setNativeLogEnabled(boolean enabled) {
        nativeLogEnabled = enabled;
    }

    /**
     * Posts a new record task. Music is resumed unless pauseBgm paused it.
     */
    public void resumeRecording() {
        startAudioRecording();
        if (bgmDecoder != null && !bgmPaused) {
            bgmDecoder.resume();
        }
    }



    public void setReverbLevel(int level) {
        reverbLevel = level;
    }

    public void setVoiceMixEnabled(boolean enable) {
        voiceMixEnabled = enable;
        if (bgmDecoder != null) {
            bgmDecoder.setVolume(voiceMixEnabled ? (float) bgmVolume / 200 : (float) bgmVolume / 400);
        }
    }

    public void pauseRecording() {
        if (bgmDecoder != null) {
            bgmDecoder.pause();
        }
        // Releasing the recorder nulls it, which ends the read loop even before the task sees
        // audioRecordStopped.
        stopAudioRecord();
        audioRecordStopped = true;
    }

    public void setBeautyEnabled(boolean enabled) {
        this.beautyEnabled = enabled;
        if (ffStreamer != null) {
            ffStreamer.setIsBeauty(this.beautyEnabled);
        }
    }

    /**
     * Synchronized and guarded by releasing, so the record task's finally and a caller's stop do
     * not release twice. stop and release each catch IllegalStateException on their own, so
     * release still runs when stop fails.
     */
    public synchronized void stopAudioRecord() {
        if (!releasing) {
            releasing = true;
            if (audioRecord != null) {

                try {
                    audioRecord.stop();
                } catch (IllegalStateException e) {
                }
                try {
                    audioRecord.release();
                } catch (IllegalStateException e) {
                }

                audioRecord.setRecordPositionUpdateListener(null);
                audioRecord = null;
                audioRecordStopped = true;
            } else {
                Log.v(TAG, "audio record has been released");
            }
            releasing = false;
        }
    }

    public void setMuteAudio(boolean mute) {
        if (ffStreamer != null) {
            ffStreamer.setMuteAudio(mute);
        }
    }

    public void startRecording() {
        // A second start while running returns at once.
        if (running) {
            return;
        }
        // The audio task is posted before the streamer exists. Its buffers are dropped until
        // running is set at the end of this method.
        startAudioRecording();
        // Landscape uses rotation 270 and portrait uses 0. For a back camera in landscape with
        // 90-degree preview, orientation becomes (270 + 90 + 90) % 360 = 90. A front camera gives
        // (270 + 90 + 270) % 360 = 270.
        if (config.getDefaultLandscape()) {
            rotation = 270;
        } else {
            rotation = 0;
        }
        if (CameraSharedData.previewWidth > 0) {
            if (rotation % 180 == 0) {
                CameraSharedData.targetWidth = CameraSharedData.previewHeight;
                CameraSharedData.targetHeight = CameraSharedData.previewWidth;
            } else {
                CameraSharedData.targetWidth = CameraSharedData.previewWidth;
                CameraSharedData.targetHeight = CameraSharedData.previewHeight;
            }
        }
        if (frontCamera) {
            if (rotation != 0) {
                if (!config.getDefaultLandscape()) {
                    orientation = (rotation + CameraSharedData.previewDegrees + 180) % 360;
                } else {
                    orientation = (rotation + CameraSharedData.previewDegrees + 270) % 360;
                }
            } else {
                orientation = (CameraSharedData.previewDegrees);
            }
        } else {
            if (rotation != 0) {
                if (!config.getDefaultLandscape()) {
                    orientation = (rotation + CameraSharedData.previewDegrees) % 360;
                } else {
                    orientation = (rotation + CameraSharedData.previewDegrees + 90) % 360;
                }
            } else {
                orientation = (CameraSharedData.previewDegrees);
            }
        }
        if (copyThread != null) {
            // Pending copy tasks from an earlier run are removed before that thread quits.
            copyHandler.removeCallbacksAndMessages(null);
            copyThread.quit();
        }
        copyThread = new HandlerThread("copyyuv_thread");
        copyThread.start();
        copyHandler = new Handler(copyThread.getLooper(),
                new CopyHandlerCallback(this));

        // Queues are emptied before the encode threads start, so nothing from an earlier run is
        // encoded.
        videoQueue.clear();
        audioQueue.clear();

        startAudioEncodeThread();
        startEncodeThread();
        startFFStreamer();
        // startTime is set after the streamer starts, so the first timestamps are near zero.
        startTime = System.currentTimeMillis();
        droppedFrames = 0;
        running = true;
    }

    public void setFrontCameraState(boolean isFrontCamera) {
        this.frontCamera = isFrontCamera;
    }

    public void stopRecording() {
        stopBgm();
        stopAudioRecord();
        // also ends a record task that has not made its recorder yet
        audioRecordStopped = true;
        running = false;
        // Message 2 goes to the video encode handler; running is cleared first so no new frames or
        // audio are queued. Before any start there is no handler and nothing to end.
        if (encodeHandler != null) {
            encodeHandler.obtainMessage(2).sendToTarget();
        }
    }

    public void setReverbEnabled(boolean enabled) {
        reverbEnabled = enabled;
    }

    /**
     * Recycle queues and threads
     */
    public void release() {

        videoQueue.clear();
        audioQueue.clear();

        if (audioThread != null) {
            audioThread.quit();
        }
        // the encode thread first ends the push queued by stopRecording
        if (encodeThread != null) {
            encodeThread.quitSafely();
        }
        if (audioEncodeThread != null) {
            audioEncodeThread.quit();
        }
        if (copyThread != null) {
            copyThread.quit();
        }
        executor.shutdown();

        if (bgmDecoder != null) {
            bgmDecoder.release();
            bgmDecoder = null;
        }
    }

    public int getUploadedKilobytes() {
        return ffStreamer != null ? ffStreamer.getUploadedKBytes() : 0;
    }

    /**
     * Adds frames rejected by the video queue to the native count. Returns 0 when there is no
     * streamer.
     */
    public int getDroppedFrameCount() {
        return ffStreamer != null ? ffStreamer.getDroppedFrameCount() + droppedFrames : 0;
    }

    public int getDnsParseTime() {
        return ffStreamer != null ? ffStreamer.getDnsParseTime() : 0;
    }

    public int getConnectTime() {
        return ffStreamer != null ? ffStreamer.getConnectTime() : 0;
    }

    public float getCurrentBitrate() {
        return ffStreamer != null ? ffStreamer.getCurrentBitrate() : 0;
    }



    /**
     * Resets all mixing state the record task reads, so a later startBgm starts from an empty
     * carry-over. Always returns true.
     */
    public boolean stopBgm() {
        if (bgmDecoder != null) {
            bgmDecoder.stop();
        }
        bgmPaused = false;
        progressListener = null;
        currentBgmPath = "";
        bgmFinished = false;
        lastMusicLength = 0;
        lastMusicBuffer = new short[2048];
        musicProgress = 0;
        appliedReverbLevel = 0;

        loopBgm = false;
        return true;
    }

    /**
     * The timestamp is taken on the callback thread. Copying to native memory happens later on the
     * copy thread.
     */
    @Override
    public void onPreviewFrame(byte[] dataRaw, Camera cam) {
        if (running) {
            final long timestamp = System.currentTimeMillis() - startTime;
            copyHandler.post(new VideoFrameCopyTask(this, dataRaw, timestamp));
        }
    }

    public boolean isFrontCamera() {
        return frontCamera;
    }

    /**
     * bgmPaused makes resumeRecording leave music that was paused here still paused.
     */
    public void pauseBgm() {
        if (bgmDecoder != null) {
            bgmPaused = true;
            bgmDecoder.pause();
        }
    }

    public void resumeBgm() {
        if (bgmDecoder != null) {
            bgmPaused = false;
            bgmDecoder.resume();
        }
    }
}
