/*
 * Wraps a Streamer, picked by setConfig as a SoftwareStreamer or HardwareStreamer, behind one
 * facade that also drives stream statistics reporting through StreamLogger, StatsManager and
 * StatsEvents. setConfig has to come first, because checkEnvironment throws IllegalStateException
 * while mConfig or ksyStreamer is null. startStream registers this object in StreamRegistry,
 * derives a new action ID and, when the stat module is enabled, a new UUID. onStatus then reacts
 * to status codes: status 0 marks the stream live, starts the network-stat timer and reports a
 * start, and any code outside a fixed running set stops the stream through stopStreamInternal.
 * Both stop paths report only while isStreaming is true and then clear it, so one session gets one
 * stop report; two Timers run tasks built with this object, one for network statistics and one for
 * the time watermark.
 */
package com.ralviria.recordlib.service.core;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.util.Log;

import com.ralviria.recordlib.service.hardware.ksyfilter.KSYImageFilter;
import com.ralviria.recordlib.service.stats.DnsInfoCallback;
import com.ralviria.recordlib.service.stats.OnLogEventListener;
import com.ralviria.recordlib.service.stats.StatsManager;
import com.ralviria.recordlib.service.stats.StreamCounter;
import com.ralviria.recordlib.service.stats.StreamRegistry;
import com.ralviria.recordlib.service.stats.report.DeviceStats;
import com.ralviria.recordlib.service.stats.report.StatsEvents;
import com.ralviria.recordlib.service.stats.report.StreamLogger;
import com.ralviria.recordlib.service.streamer.OnPreviewFrameListener;
import com.ralviria.recordlib.service.streamer.OnStatusListener;
import com.ralviria.recordlib.service.streamer.SurfaceTextureCallback;
import com.ralviria.recordlib.service.streamer.camera.OrientationHelper;
import com.ralviria.recordlib.service.util.StatsCollector;
import com.ralviria.recordlib.service.util.audio.OnNoiseSuppressionListener;
import com.ralviria.recordlib.service.util.audio.OnProgressListener;
import com.ralviria.recordlib.service.view.CameraGLSurfaceView;
import com.ralviria.statlibrary.util.PreferenceUtil;

import java.util.Timer;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class KSYStreamer implements DnsInfoCallback,OnStatusListener {
    private static final String TAG               = "KSYStreamer";
    private static final boolean DEBUG             = false;


    /**
     * Null until setConfig runs, and checkEnvironment treats that as not initialised.
     */
    KSYStreamerConfig            mConfig;
    private Timer                mNetworkStatTimer;
    /**
     * Regenerated from the configured URL on every startStream and passed to every StreamLogger
     * report; when it is null, stats initialisation is skipped.
     */
    volatile String              mActionID;
    /**
     * A fresh random value is made on each startStream only when the stat module is enabled;
     * otherwise the previous value, or null, is kept.
     */
    volatile String              mUUID;
    public OnLogEventListener    mOnLogListener;


    /**
     * Per-instance flag, read and set under the class lock in initStatModuleOnce.
     */
    private volatile boolean     isStreamStatModuleInitialized = false;
    private volatile boolean     isNetworkTimerStarted   = false;

    /**
     * True between onResume and onPause; it is set before checkEnvironment, so it changes even
     * when that call throws.
     */
    volatile boolean             isUserVisible = true;
    /**
     * Set when onStatus stops the stream itself, so a later stopStream does not send a second stop
     * report; startStream clears it.
     */
    private volatile boolean     isStreamingStoppedInternal = false;

    /**
     * Becomes true only on status 0 inside the stat-module branch of onStatus, so with the stat
     * module disabled every getter guarded by it returns 0 or an empty string.
     */
    private volatile boolean     isStreaming  = false ;

    /**
     * Created only when the constructor receives a non-null context, and started on each status 0.
     */
    private StreamCounter        ksyStreamCounter;

    Context                      applicationContext;
    private String               mLocalDnsIp;

    private String               mClientIp;

    /**
     * True once showWaterMarkTime has run and until hideWaterMarkTime; startStream restarts the
     * watermark timer while it is set.
     */
    boolean                      mWmiTimeEnable;

    /**
     * Null until setConfig, which builds a new instance on every call.
     */
    Streamer                     ksyStreamer;

    /**
     * The position, width, colour and clamped alpha stored together by showWaterMarkTime for the
     * time watermark.
     */
    float                        mWmiTimeX;
    float                        mWmiTimeY;
    float                        mWmiTimeW;
    int                          mWmiTimeFontColor;
    float                        mWmiTimeAlpha;
    private Timer                mWmiTimer;

    private final static String VERSION = "3.1.0.8";


    public KSYStreamer(final Context pAppContext) {
        // With a null context, applicationContext stays null and a later setConfig throws.
        if(pAppContext!=null){
            applicationContext = pAppContext.getApplicationContext();
            ksyStreamCounter        = new StreamCounter(applicationContext, DeviceStats.getDeviceInfo());
        }
    }

    public StatsCollector getCameraProxy(){
        return ksyStreamer.getStats();
    }

    private String getCurrentStreamID() {
        return mActionID;
    }

    /**
     * The lock is on the class object, but the flag belongs to this instance, so each instance
     * initialises StatsManager at most once, with the UUID current at its first enabled start.
     */
    private void initStatModuleOnce(final Context pAppContext) {
        synchronized (KSYStreamer.class) {
            if (!isStreamStatModuleInitialized) {
                StatsManager.getInstance().init(pAppContext, DeviceStats.getDeviceInfo(), mUUID);
                isStreamStatModuleInitialized = true;
            }
        }
    }

    private void stopTraceNetworkStatus() {
        // Cancelling discards the Timer, so the next beginTraceNetworkStatus has to create a new
        // one.
        if (mNetworkStatTimer != null && isNetworkTimerStarted) {
            if (mNetworkStatTimer != null) {
                mNetworkStatTimer.cancel();
                mNetworkStatTimer = null;
            }
            isNetworkTimerStarted = false;
        }
    }


    private void beginTraceNetworkStatus() {
        if (mNetworkStatTimer == null) {
            mNetworkStatTimer = new Timer();
            // The first run comes 300 ms after scheduling, then one every 1000 ms; an existing
            // timer is reused rather than scheduled twice.
            mNetworkStatTimer.schedule(new NetworkStatTask(this), 300, 1000);
        }
        isNetworkTimerStarted = true;
    }

    /**
     * Called from onStatus when a status ends the stream. status is that status code and is
     * reported as the stop reason.
     */
    private boolean stopStreamInternal(final int status) {

        // Set before reporting, so a stopStream that follows this internal stop skips its own
        // report.
        isStreamingStoppedInternal = true;
        // A stop is reported only when status 0 was seen for this session.
        if (mConfig.isEnableStreamStatModule() && isStreaming) {

            stopTraceNetworkStatus();
            StreamLogger.getInstance().reportStop(mConfig, mUUID, mActionID, applicationContext,
                    status,
                    getUploadedKBytes(),
                    getEncodedFrames(),
                    getDroppedFrameCount());
        }

        isStreaming = false;
        checkEnvironment();
        StreamRegistry.getInstance().setActive(null);
        // Passes true to stop at once, unlike the public stopStream(), which passes false.
        return ksyStreamer.stopStreaming(true);
    }


    //===========================================================================================
    public void setConfig(KSYStreamerConfig pConfig) {
        // Both values are required, and applicationContext is null when the constructor received
        // null.
        if (pConfig == null || applicationContext == null) {
            throw new IllegalStateException("method invoking failed applicationContext==null or pConfig ==null !");
        }
        mConfig = pConfig;
        // Every encode method except HARDWARE selects the software streamer.
        boolean useSoftwareEncoder = true;
        switch (mConfig.getEncodeMethod()) {
            case HARDWARE:
                useSoftwareEncoder = false;
                break;
            default:
                break;
        }
        if (useSoftwareEncoder) {
            ksyStreamer = new SoftwareStreamer(applicationContext);
        } else {
            ksyStreamer = new HardwareStreamer(applicationContext);
        }
        ksyStreamer.setConfig(mConfig);
        // OrientationHelper takes the config through a static setter, so it is shared by all
        // instances.
        OrientationHelper.setConfig(mConfig);
    }

    @Deprecated
    public void setEnableCameraMirror(boolean enable) {
        checkEnvironment();
        ksyStreamer.setEnableCameraMirror(enable);
    }

    public void setDisplayPreview(GLSurfaceView surfaceView) {
        checkEnvironment();
        ksyStreamer.setPreviewView(surfaceView);

        // Lets the custom view reach the streamer; any other GLSurfaceView only receives the
        // preview.
        if(surfaceView instanceof CameraGLSurfaceView){
            ((CameraGLSurfaceView) surfaceView).setClient(ksyStreamer);
        }
    }

    private void checkEnvironment() {
        if (mConfig == null || ksyStreamer == null ) {
            throw new IllegalStateException("method invoking failed  consider init order,should set config first!");
        }
    }

    @Deprecated
    public void updateUrl(String s) {
        checkEnvironment();
        ksyStreamer.setUrl(s);
    }

    public void onResume() {
        isUserVisible = true;
        checkEnvironment();
        // Restarts the preview that onPause stopped.
        ksyStreamer.refreshPreview();
    }

    public void onPause() {
        isUserVisible = false;
        checkEnvironment();
        ksyStreamer.stopPreview();
    }

    public boolean toggleTorch(boolean enable) {
        checkEnvironment();
        return ksyStreamer.enableFlash(enable);
    }

    public void enableDebugLog(boolean enable) {
        checkEnvironment();
        ksyStreamer.enableDebugLog(enable);
    }

    public boolean startStream() {
        // Registered before any check, so it happens even if a later step throws.
        StreamRegistry.getInstance().setActive(this);
        mActionID = DeviceStats.generateActionId(mConfig.getUrl());


        if (mConfig.isEnableStreamStatModule()) {
            // A new UUID is made each time a stream starts, so each session is reported under its
            // own ID.
            mUUID = UUID.randomUUID().toString();
            if (mActionID != null) {
                initStatModuleOnce(applicationContext);
                StreamLogger.getInstance().setListener(mOnLogListener);
            } else {
                Log.e("StreamLogMaker",
                        "Log collection func will not start because of empty Unique Name or Action ID of KSYStreamerConfig");
            }
        }

        checkEnvironment();
        // The log interval is read from preferences on every start, so a changed preference takes
        // effect at the next startStream.
        PreferenceUtil.init(applicationContext);
        ksyStreamer.setLogInterval(PreferenceUtil.getIntervalTime());
        // A time watermark requested before any streamer existed starts here.
        if (mWmiTimeEnable) {
            wmiShowTime();
        }
        // Cleared before starting, so a previous internal stop does not suppress this session's
        // stop report.
        isStreamingStoppedInternal = false;
        return ksyStreamer.startStreaming();
    }

    public boolean stopStream() {
        checkEnvironment();
        // Not immediate: this overload passes false to the streamer.
        return stopStream(false);
    }

    public boolean stopStream(boolean immediately) {
        // The registry entry is cleared before the stop report and before the state check.
        StreamRegistry.getInstance().setActive(null);
        // No report when onStatus already stopped and reported this stream, or when status 0 never
        // arrived.
        if (!isStreamingStoppedInternal && mConfig.isEnableStreamStatModule()&& isStreaming) {
            stopTraceNetworkStatus();
            StreamLogger.getInstance().reportStop(mConfig, mUUID, mActionID, applicationContext,
                    0,
                    getUploadedKBytes(),
                    getEncodedFrames(),
                    getDroppedFrameCount());

            // The log listener is detached only on this path; the next startStream attaches
            // mOnLogListener again.
            StreamLogger.getInstance().setListener(null);

        }

        isStreaming = false;
        checkEnvironment();
        return ksyStreamer.stopStreaming(immediately);
    }

    /**
     * The watermark and network statistics timers are cancelled before checkEnvironment, so they
     * stop even when the call then throws.
     */
    public void onDestroy() {
        wmiHideTime();//END WMI
        stopTraceNetworkStatus();

        checkEnvironment();
        ksyStreamer.destroy();
    }

    public boolean isFrontCamera() {
        return ksyStreamer!=null && ksyStreamer.isFrontCamera();
    }

    public void switchCamera() {
        checkEnvironment();
        ksyStreamer.switchCamera();
    }

    public String getVersion() {
        return VERSION;
    }

    public int getUploadedKBytes() {
        checkEnvironment();
        // Returns 0 unless status 0 has set isStreaming; the other counters below follow the same
        // rule.
        return isStreaming ? ksyStreamer.getUploadedKBytes(): 0;
    }

    public void setBeautyFilter(int pLevel) {
        checkEnvironment();
        ksyStreamer.setBeauty(pLevel);

    }

    public void setBeautyFilter(KSYImageFilter pFilter) {
        checkEnvironment();
        ksyStreamer.setImageFilter(pFilter);
    }

    public void setBeautyFilter(KSYImageFilter pFilter, int pLevel) {
        checkEnvironment();
        ksyStreamer.setImageFilterWithLevel(pFilter, pLevel);
    }

    public KSYStreamerConfig getConfig() {
        checkEnvironment();
        return ksyStreamer.getConfig();
    }


    public void setMuteAudio(boolean muted) {
        checkEnvironment();
        ksyStreamer.setMuteAudio(muted);
    }

    public void setHeadsetPlugged(boolean plugged) {
        checkEnvironment();
        ksyStreamer.setHeadsetPlugged(plugged);
    }
    public void setOnNoiseSuppressionListener(OnNoiseSuppressionListener pListener) {
        checkEnvironment();
        ksyStreamer.setNoiseSuppressionListener(pListener);
    }

    public boolean stopMixMusic() {
        checkEnvironment();
        return ksyStreamer.stopMixMusic();
    }

    public void pauseMixMusic() {
        checkEnvironment();
        ksyStreamer.pauseMixMusic();
    }

    public void resumeMixMusic() {
        checkEnvironment();
        ksyStreamer.resumeMixMusic();
    }


    public void setReverbLevel(int level) {
        checkEnvironment();
        ksyStreamer.setReverbLevel(level);
    }

    public boolean startMixMusic(String pathToFile, final OnProgressListener pListener, boolean isLoop) {
        checkEnvironment();
        return ksyStreamer.startMixMusic(pathToFile, pListener, isLoop);
    }

    public void setEnableReverb(boolean pEnableReverb) {
        checkEnvironment();
        ksyStreamer.setEnableReverb(pEnableReverb);
    }

    public void setVoiceVolume(int valueOrigin) {
        checkEnvironment();
        ksyStreamer.setVoiceVolume(valueOrigin);
    }

    public void setMusicVolume(int volume) {
        checkEnvironment();
        ksyStreamer.setMusicVolume(volume);
    }

    public String getRtmpHostIP() {
        checkEnvironment();
        // Stays empty unless the stream is live, and this value goes into error and start reports.
        String s = "";
        if(isStreaming){

            s = ksyStreamer.getRtmpHostIP();
        }
        return s;
    }

    public int getDnsParseTime() {
        checkEnvironment();
        return isStreaming?ksyStreamer.getDnsParseTime():0;
    }

    public int getConnectTime() {
        checkEnvironment();
        return isStreaming?ksyStreamer.getConnectTime():0;
    }

    public float getCurrentBitrate() {
        return isStreaming ? ksyStreamer.getCurrentBitrate() :0;
    }


    public int getDroppedFrameCount() {
        checkEnvironment();
        return  isStreaming?ksyStreamer.getDroppedFrameCount():0;
    }

    public long getEncodedFrames() {
        checkEnvironment();
        return isStreaming?ksyStreamer.getEncodedFrames():0;
    }

    public boolean isTorchSupported() {
        checkEnvironment();
        return ksyStreamer.isTorchSupported();

    }

    public void setInitDoneCallbackEnable(boolean enable) {
        ksyStreamer.setInitDoneCallbackEnable(enable);
    }

    public void setOnStatusListener(OnStatusListener listener) {
        checkEnvironment();
        ksyStreamer.setStatusListener(listener);
    }

    public OnStatusListener getOnStatusListener() {
        return ksyStreamer.getStatusListener();
    }

    public void setOnPreviewFrameListener(OnPreviewFrameListener listener) {
        ksyStreamer.setPreviewFrameListener(listener);
    }

    public void setOnLogListener(OnLogEventListener listener) {
        checkEnvironment();
        mOnLogListener = listener;
    }

    public void setSurfaceTextureListener(SurfaceTextureCallback listener) {
    }


    private void wmiShowTime() {
        // Only one watermark timer runs at a time: the first tick comes after 100 ms, then one
        // every 1000 ms.
        if(mWmiTimer == null){
            mWmiTimer = new Timer();
            mWmiTimer.schedule(new WmiTimeTask(KSYStreamer.this), 100, 1000);
        }
    }

    public void wmiHideTime() {
        if(mWmiTimer != null){
            mWmiTimer.cancel();
            mWmiTimer = null;
        }
    }


    /**
     * 画LOGO
     * @param pPath
     * @param x
     * @param y
     * @param z
     * @param w
     * @param alpha
     */
    public void showWaterMarkLogo(String pPath, float x, float y, float z, float w, float alpha) {
        checkEnvironment();
        // Clamps alpha into [0, 1]; for example 1.5 becomes 1 and -0.2 becomes 0.
        float alpha_value = Math.min(Math.max(0, alpha), 1);
        if(ksyStreamer!=null)ksyStreamer.addWatermark(pPath , x, y, z, w, alpha_value);
    }

    @Deprecated
    public void showWaterMarkLogo(String pPath, int x, int y, int z, int a, float alpha) {
        // This overload does nothing but log.
        Log.e("KSYStreamer","showWaterMarkLogo interface has changed, ignore");
    }

    public void hideWaterMarkLogo(){
        checkEnvironment();
        // A null path with all-zero geometry removes the logo.
        ksyStreamer.addWatermark(null, 0, 0, 0, 0, 0);
    }

    /**
     * 画时间
     * @param pX
     * @param pY
     * @param pWidth
     * @param pFontColor
     * @param alpha
     */
    public void showWaterMarkTime(float pX, float pY, float pWidth, int pFontColor, float alpha) {

        // Same clamp as for the logo, so 2.0 is stored as 1.
        float alpha_value = Math.min(Math.max(0, alpha), 1);
        mWmiTimeEnable         = true;
        mWmiTimeX        = pX;
        mWmiTimeY        = pY;
        mWmiTimeW        = pWidth;
        mWmiTimeFontColor    = pFontColor;
        mWmiTimeAlpha        = alpha_value;
        // Without a streamer the timer waits, and startStream starts it because mWmiTimeEnable is
        // already true.
        if(ksyStreamer!=null){
            wmiShowTime();
        }

    }

    @Deprecated
    public void showWaterMarkTime(int pX, int pY, int pWidth, float pFontColor, float alpha) {
        Log.e("KSYStreamer","showWaterMarkTime interface has changed, ignore");
    }

    public void hideWaterMarkTime(){
        // Cleared first, so the next startStream does not restart the time watermark.
        mWmiTimeEnable         = false;
        wmiHideTime();//END WMI
        // Draws a null watermark to clear the time from the picture after the timer stops.
        ksyStreamer.drawWatermark(null, 0, 0, 0, 0);
    }

    @Override
    public void onDnsInfoSuccess(final int pCode, String pResponseString) {
        // Parses the IPs before checking them, so the check sees this response's values.
        parseDnsInfoResponse(pResponseString);
        checkDnsInfoResult();
        // The parse and connect times are 0 here unless the stream is live.
        StreamLogger.getInstance().reportDns(mConfig, mUUID, mActionID, applicationContext, mLocalDnsIp, getDnsParseTime(), getConnectTime());
    }
    @Override
    public void onDnsInfoFailure(final int pCode, String pResponseString) {
        // On failure the IP fields keep the values from an earlier successful response, if any.
        Log.e("StreamLogMaker", "onDnsInfoFailure, code = " + pCode +  ", result = " + pResponseString);

        checkDnsInfoResult();
        StreamLogger.getInstance().reportDns(mConfig, mUUID, mActionID, applicationContext, mLocalDnsIp, getDnsParseTime(), getConnectTime());
    }



    private void checkDnsInfoResult() {
        // Only logs; an empty or missing IP does not stop the DNS report that follows.
        if (TextUtils.isEmpty(mLocalDnsIp)) {
            Log.e("StreamLogMaker", "Getting Dns IP failed");
        }
        if (TextUtils.isEmpty(mClientIp)){
            Log.e("StreamLogMaker", "Getting Client IP failed");
        }
    }


    private void parseDnsInfoResponse(String result) {
        try {
            JSONObject jso;
            jso = new JSONObject(result);
            // getString throws JSONException when a key is missing; ClientIP is read first, so a
            // missing LocalDnsIP still leaves it updated, and on any exception the old values
            // remain.
            mClientIp     = jso.getString("ClientIP");
            mLocalDnsIp    = jso.getString("LocalDnsIP");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onStatus(int what, int pArg1, int pArg2, String msg) {
        // With the stat module disabled this whole switch is skipped, so isStreaming never becomes
        // true and status 4001 reaches the app's listener.
        if(mConfig.isEnableStreamStatModule()){
            switch (what){
                case -2002: {
                    // These three error codes reset the session and report an error with the host
                    // IP; none of them is in the running set below, so each also stops the stream.
                    StatsEvents.getInstance().resetSession();
                    StreamLogger.getInstance().reportError(mConfig, mUUID, mActionID, applicationContext,
                            -2002, getRtmpHostIP());
                    break;
                }
                case -2001: {
                    StatsEvents.getInstance().resetSession();
                    StreamLogger.getInstance().reportError(mConfig, mUUID, mActionID, applicationContext,
                            -2001, getRtmpHostIP());
                    break;
                }
                case -1006: {
                    StatsEvents.getInstance().resetSession();
                    StreamLogger.getInstance().reportError(mConfig, mUUID, mActionID, applicationContext,
                            -1006, getRtmpHostIP());
                    break;
                }
                case 0: {
                    // Set first so that the start report and the getters that follow see a live
                    // stream.
                    isStreaming = true;

                    StatsEvents.getInstance().resetSession();

                    beginTraceNetworkStatus();

                    StreamLogger.getInstance().reportStart(mConfig, mUUID, mActionID, applicationContext, this, getRtmpHostIP());
                    // Started on every status 0; the counter exists only if the constructor
                    // received a context.
                    ksyStreamCounter.start();

                    break;
                }
                case 3001: {
                    // Counted as a buffer event only; the stream keeps running.
                    StatsEvents.getInstance().onBufferEvent();
                    break;
                }
                case 4001: {
                    if (!TextUtils.isEmpty(msg)) {
                        StreamLogger.getInstance().reportMessage(mConfig, msg);
                    }
                    // Status 4001 returns here, so it does not reach the app's listener while the
                    // stats module is enabled; it never stops the stream.
                    return;
                }
                default:
                    break;
            }
        }

        // statuses that leave the stream running
        boolean keepsRunning = what==0 || what==-1001 || what==3001
                || what==3002 || what==3003
                || what==100 || what==1000 || what==4001 ;
        if (!keepsRunning) {
            //report STOP!
            stopStreamInternal(what);
        }
        //调用应用层的状态回调
        if(ksyStreamer.getStatusListener()!=null){
            // The app's listener is called after any internal stop, so when it gets a stopping
            // status, isStreaming is already false and the counters read 0.
            ksyStreamer.getStatusListener().onStatus(what,pArg1,pArg2,msg);
        }
    }

}
