/*
 * Captures microphone PCM audio on its own thread, can filter it for noise, add reverb and mix in
 * decoded background music, and queues the result into the MediaCodec held by AudioEncoderCore,
 * which writes to the MediaSink. The constructor and reset build the encoder core and start the
 * thread at once. run() opens the AudioRecord and blocks on lock until startRecording sets
 * recording; it then alternates draining the encoder and sending one buffer until stopRecording
 * clears the flag, and finally queues end of stream and releases everything. Control methods
 * called from other threads share state with the audio thread through volatile fields and the
 * lock. Decoded music samples that do not fit one frame are carried into the next through
 * lastMusicBuff.
 */
package com.ralviria.recordlib.service.hardware;

import android.annotation.TargetApi;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ralviria.recordlib.service.core.KSYStreamerConfig;
import com.ralviria.recordlib.service.util.audio.AudioUtils;
import com.ralviria.recordlib.service.util.audio.FFBgmDecode;
import com.ralviria.recordlib.service.util.audio.OnNoiseSuppressionListener;
import com.ralviria.recordlib.service.util.audio.OnProgressListener;
import com.ralviria.recordlib.service.util.audio.ReverbUtils;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class MicrophoneEncoder implements Runnable {
    /**
     * Guards the wait in run() for recording to start; startRecording and stopRecording change
     * state while holding it.
     */
    private final Object lock = new Object();
    /**
     * Read by the audio thread and by BgmErrorForwarder; startMusic sets it and stopMusic clears
     * it.
     */
    volatile OnProgressListener progressListener;
    /**
     * True from startThread until run() finishes; startThread and reset check it before starting
     * or stopping a thread.
     */
    private boolean running;
    private volatile boolean recording;
    private AudioRecord audioRecord;
    private Thread audioThread;
    /**
     * bufferSize is eight times AudioRecord's minimum, and each read asks for half of it in bytes;
     * inputBufferIndex is the codec input slot used in the current pass.
     */
    private int bufferSize, sampleRate, inputBufferIndex;
    private int bytesRead = 0;
    private MediaCodec audioCodec;
    private AudioEncoderCore encoderCore;
    private MediaSink sink;
    private long presentationTimeUs;
    private long startTime = 0, baseTime = 0;
    private boolean paused = false;
    private volatile boolean mixVoice = false;
    /**
     * Requested track, written by startMusic; the audio thread copies it into currentMusicPath
     * when the two differ.
     */
    private volatile String musicPath = "";
    private String currentMusicPath = "";
    private boolean musicEnded = false;
    /**
     * Both volumes default to 50. Music volume is divided by 50, so 50 gives a gain of 1.0; voice
     * volume is divided by 200 for mixing, or by 200 or 400 for the decoder.
     */
    private volatile int voiceVolume = 50;
    private volatile int musicVolume = 50;
    private OnNoiseSuppressionListener noiseSuppressionListener;
    private FFBgmDecode bgmDecoder;
    private long reverbHandle = 0;
    private int reverbLevel = 0;
    /**
     * Number of decoded music samples in lastMusicBuff that did not fit the previous frame and go
     * first into the next one.
     */
    private int leftoverSamples = 0;
    /**
     * Starts at 2048 samples and is replaced with a larger array when a remainder exceeds it.
     */
    private short[] lastMusicBuff = new short[2048];
    private long musicSamplesMixed = 0;
    private int appliedReverbLevel = 0;
    private boolean musicPaused;
    private boolean bgmStarted = false;

    private volatile boolean pauseRequested = false;
    private boolean loopMusic = false;

    private FFBgmDecode.OnErrorListener bgmErrorListener = new BgmErrorForwarder(this);
    private boolean reverbEnabled = false;

    /**
     * The audio thread starts here via configure; capture is queued only after startRecording.
     */
    public MicrophoneEncoder(KSYStreamerConfig config, MediaSink sink) throws IOException {
        this.sink = sink;
        configure(config);
    }

    private void configure(KSYStreamerConfig streamerConfig) throws IOException {
        // The bitrate from the config is multiplied by 1000 before it is passed on, so 64 becomes
        // 64000.
        encoderCore = new AudioEncoderCore(streamerConfig.getAudioChannels(), streamerConfig.getAudioBitrate() * 1000, streamerConfig.getSampleAudioRateInHz(), sink);
        // Nulled so that the next send fetches the codec from the new core.
        audioCodec = null;

        running = false;
        recording = false;
        // A shared decoder instance is fetched, and the error forwarder is registered on it on
        // every configure.
        bgmDecoder = FFBgmDecode.getInstance();
        bgmDecoder.setOnErrorListener(bgmErrorListener);
        startThread();
        Log.i("MicrophoneEncoder", "Finished init. encoder : " + encoderCore.encoder);
    }

    /**
     * Does one pass of capture and encode. It takes a free codec input buffer without waiting,
     * reads PCM straight into it, processes the samples and writes them back in place, then queues
     * the buffer. With endOfStream it queues whatever was read with the end-of-stream flag and
     * skips all processing. Any throwable is logged and swallowed, so the capture loop keeps
     * running.
     */
    private void sendAudioToEncoder(boolean endOfStream) {
        if (audioCodec == null) {
            audioCodec = encoderCore.getEncoder();
        }

        try {
            ByteBuffer[] inputBuffers = audioCodec.getInputBuffers();
            // A timeout of 0 means no waiting; a negative index makes this pass do nothing.
            inputBufferIndex = audioCodec.dequeueInputBuffer(0);
            if (inputBufferIndex >= 0) {
                ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                ((Buffer) inputBuffer).clear();

                bytesRead = audioRecord.read(inputBuffer, bufferSize / 2); //read the PCM audio data into the buffer
                // The timestamp is taken in microseconds from System.nanoTime right after the
                // read, not derived from the sample count.
                presentationTimeUs = System.nanoTime() / 1000; //calculate presentationTime based on time
                // Error results are only logged; the bytesRead > 0 test below keeps them out of
                // normal processing.
                if (bytesRead == AudioRecord.ERROR_INVALID_OPERATION)
                    Log.e("MicrophoneEncoder", "Audio read error: invalid operation");
                if (bytesRead == AudioRecord.ERROR_BAD_VALUE)
                    Log.e("MicrophoneEncoder", "Audio read error: bad value");

                if (endOfStream) {
                    Log.i("MicrophoneEncoder", "EOS received in sendAudioToEncoder");
                    audioCodec.queueInputBuffer(inputBufferIndex, 0,
                            bytesRead, presentationTimeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                } else if (bytesRead > 0) {

                    // Copy the audio data into a short array
                    short[] bakAudioFrame = AudioUtils.byteToShortArray(inputBuffer, bytesRead / 2);
                    // Sample count is half of bytesRead for 16-bit PCM, so 4096 bytes give 2048
                    // samples.
                    int audioFrameSize = bakAudioFrame.length;

                    // A new path is picked up here on the audio thread. A non-empty path clears
                    // musicEnded and the mixed-sample count, while an empty path simply leaves
                    // mixing off.
                    if (!currentMusicPath.equals(musicPath)) {
                        currentMusicPath = musicPath;
                        if (!TextUtils.isEmpty(currentMusicPath)) {
                            musicEnded = false;
                            musicSamplesMixed = 0;
                        }
                    }
                    // do the noise suppression
                    if (null != noiseSuppressionListener) {
                        bakAudioFrame = noiseSuppressionListener.OnFilterNosie(bakAudioFrame, audioFrameSize);
                    }
                    // mix reverb
                    if (reverbEnabled) {
                        // a new handle for every frame, so its level is set every time
                        reverbHandle = ReverbUtils.create(44100);
                        // Only a positive level runs the filter; for level 0 the handle is still
                        // created and deleted.
                        appliedReverbLevel = reverbLevel;
                        ReverbUtils.setLevel(reverbHandle, reverbLevel);
                        if (appliedReverbLevel > 0) {
                            bakAudioFrame = ReverbUtils.process(reverbHandle, bakAudioFrame, audioFrameSize);
                        }
                    }
                    // do the music mix
                    if (!TextUtils.isEmpty(currentMusicPath) && !musicEnded) {
                        short musicFrame[] = null;
                        int frameCount = 0;
                        // Asks for as many music samples as the voice frame holds. If this returns
                        // null, the whole mix block is skipped and the voice frame goes out
                        // without music.
                        FFBgmDecode.BgmAudioFrame mMusicFrame = bgmDecoder.getAudioFrame(audioFrameSize);
                        if (mMusicFrame != null) {
                            // frameCount starts as the number of carried-over samples, capped at
                            // the frame size. For example, 300 leftover samples in a 2048-sample
                            // frame are copied first, and new music fills the frame from index
                            // 300.
                            musicFrame = new short[audioFrameSize];
                            // if last buff is not process exactly
                            if (leftoverSamples > audioFrameSize) {
                                frameCount = audioFrameSize;
                            } else {
                                frameCount = leftoverSamples;
                            }
                            // copy pre music data to music frame
                            if (mMusicFrame.data.length > 0 && frameCount > 0) {
                                // Carried samples are copied in only when the new decoded frame is
                                // non-empty.
                                System.arraycopy(lastMusicBuff, 0, musicFrame, 0, frameCount);
                            }
                            // true only when the decoder reports the end of the music
                            boolean endOfMusic = false;
                            // Fills musicFrame from successive decoder frames until it is exactly
                            // full, overflows and saves the surplus, music ends, or the decoder
                            // returns null.
                            while (mMusicFrame != null) {
                                // music data is empty, music is finish
                                if (mMusicFrame.data.length == 0) {
                                    Log.d("MicrophoneEncoder", "EOS reached");
                                    endOfMusic = true;
                                    break;
                                }
                                // The number of samples musicFrame would hold after adding this
                                // decoded frame.
                                int restFrameSize = mMusicFrame.count + frameCount;
                                // maybe the music can't cover the frame
                                if (restFrameSize < audioFrameSize) {
                                    // Under-fill case: with frame 2048, frameCount 300 and count
                                    // 1024, the total is 1324, so the next request asks for the
                                    // remaining 724 samples.
                                    System.arraycopy(mMusicFrame.data, 0, musicFrame, frameCount, mMusicFrame.count);
                                    // update music frame and count
                                    frameCount = restFrameSize;
                                    mMusicFrame = bgmDecoder.getAudioFrame(audioFrameSize - restFrameSize);
                                    if (mMusicFrame == null) {
                                        // the carried-over samples are used up
                                        leftoverSamples = 0;
                                    }
                                }
                                //copy exactly
                                else if (restFrameSize == audioFrameSize) {
                                    System.arraycopy(mMusicFrame.data, 0, musicFrame, frameCount, mMusicFrame.count);
                                    leftoverSamples = 0;
                                    break;
                                } else {
                                    // Overflow case: with frame 2048, frameCount 1324 and count
                                    // 1024, the total is 2348. 724 samples fill the frame, and the
                                    // last 300 decoded samples go to lastMusicBuff.
                                    System.arraycopy(mMusicFrame.data, 0, musicFrame, frameCount, audioFrameSize - frameCount);
                                    // the music exceeds the frame, keep the rest for the next frame
                                    leftoverSamples = restFrameSize - audioFrameSize;
                                    // last music buff is full ,make it large
                                    if (leftoverSamples > lastMusicBuff.length) {
                                        Log.d("MicrophoneEncoder", "Enlarge mLastMusicBuff to " + leftoverSamples);
                                        // The old contents are not needed, because the remainder
                                        // is always copied in from index 0.
                                        lastMusicBuff = new short[leftoverSamples];
                                    }
                                    // store the data in last buff
                                    System.arraycopy(mMusicFrame.data, mMusicFrame.count - leftoverSamples, lastMusicBuff, 0, leftoverSamples);
                                    break;
                                }
                            }

                            //maybe the music end, the music frame still has data to fill
                            if (endOfMusic) {
                                // At end of music, only the carried-over samples fill musicFrame,
                                // capped at the frame size, and the voice is mixed or scaled only
                                // in that case.
                                if (leftoverSamples > 0) {
                                    int musicFrameLength = leftoverSamples > audioFrameSize ? audioFrameSize : leftoverSamples;
                                    System.arraycopy(lastMusicBuff, 0, musicFrame, 0, musicFrameLength);
                                    if (mixVoice) {
                                        // Gains are voiceVolume/200 and musicVolume/50, so the
                                        // default of 50 gives 0.25 for voice and 1.0 for music.
                                        bakAudioFrame = AudioUtils.mixVoice(musicFrame, bakAudioFrame, (float) voiceVolume / 200f,
                                                (float) musicVolume / 50f, audioFrameSize);
                                    } else {
                                        // Without mixVoice the music frame is not added; each
                                        // voice sample is scaled by musicVolume/50, so 25 halves
                                        // it.
                                        float k1 = (float) musicVolume / 50f;
                                        for (int i = 0; i < audioFrameSize; i++) {
                                            bakAudioFrame[i] = (short) ((float) bakAudioFrame[i] * k1);
                                        }
                                    }
                                }
                                // Stops the mix block on later frames until a new path or looping
                                // clears it.
                                musicEnded = true;
                                OnProgressListener listener = progressListener;
                                if (listener != null) {
                                    listener.onMusicStopped();
                                }
                                // decide to loop music or not
                                if (loopMusic) {
                                    // When looping, all carry state is cleared so mixing goes on
                                    // with the decoder's next data; the decoder was started with
                                    // the same loop flag in startMusic.
                                    loopMusic = true;
                                    musicEnded = false;
                                    musicSamplesMixed = 0;
                                    leftoverSamples = 0;
                                    // reset lastMusicBuffer
                                    lastMusicBuff = new short[2048];
                                }
                            } else {
                                if (mixVoice) {
                                    bakAudioFrame = AudioUtils.mixVoice(musicFrame, bakAudioFrame, (float) voiceVolume / 200f,
                                            (float) musicVolume / 50f, audioFrameSize);
                                } else {
                                    float k1 = (float) musicVolume / 50f;
                                    for (int i = 0; i < audioFrameSize; ++i) {
                                        bakAudioFrame[i] = (short) ((float) bakAudioFrame[i] * k1);
                                    }
                                }
                                // A running total of mixed samples, cleared on a path change, on a
                                // loop and by stopMusic.
                                musicSamplesMixed = musicSamplesMixed + audioFrameSize;
                                OnProgressListener listener = progressListener;
                                if (listener != null && mMusicFrame != null) {
                                    // pts and duration are divided by 1000 before reporting, so
                                    // 5000000 becomes 5000.
                                    listener.onMusicProgress(mMusicFrame.pts / 1000, mMusicFrame.duration / 1000);
                                }
                            }
                        }
                    }

                    ((Buffer) inputBuffer).clear();
                    // The processed samples overwrite the raw PCM from position 0, one short at a
                    // time in the buffer's current byte order; the queued size stays bytesRead.
                    for (short audio : bakAudioFrame) {
                        inputBuffer.putShort(audio);
                    }
                    // A failed queue is printed and the pass goes on, so one bad buffer does not
                    // stop capture.
                    try{
                        audioCodec.queueInputBuffer(inputBufferIndex, 0,
                                bytesRead, presentationTimeUs, 0);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // The per-frame reverb handle is deleted only after the buffer has been
                    // queued.
                    if (reverbEnabled)
                        ReverbUtils.delete(reverbHandle);
                }
            }
        } catch (Throwable t) {
            Log.e("MicrophoneEncoder", "_offerAudioEncoder exception");
            t.printStackTrace();
        }
    }

    /**
     * Sizes the capture buffer at eight times the platform minimum for the core's rate and channel
     * layout in 16-bit PCM. For example, a 3584-byte minimum gives 28672 bytes, and each read
     * takes half of that.
     */
    private void createAudioRecord() {

        bufferSize = AudioRecord.getMinBufferSize(encoderCore.sampleRate,
                encoderCore.channelConfig, AudioFormat.ENCODING_PCM_16BIT);
        bufferSize *= 8;
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                encoderCore.sampleRate, encoderCore.channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize); //new audioRecord

        sampleRate = encoderCore.sampleRate;
    }

    /**
     * Runs run() on a new maximum-priority thread named MicrophoneEncoder.
     */
    private void startThread() {
        // running is cleared when run() ends and by configure, so each reset starts a new thread.
        if (running) {
            Log.w("MicrophoneEncoder", "Audio thread running when start requested");
            return;
        }
        audioThread = new Thread(this, "MicrophoneEncoder");
        audioThread.setPriority(Thread.MAX_PRIORITY);
        audioThread.start();
        running = true;
    }

    /**
     * Clears the pause state and sets recording under lock; notify then wakes the audio thread
     * waiting in run().
     */
    public void startRecording() {
        Log.i("MicrophoneEncoder", "startRecording");
        synchronized (lock) {
            paused = false;
            baseTime = 0;
            startTime = 0;
            recording = true;
            lock.notify();
        }
    }

    /**
     * Also passes a gain to the decoder: voiceVolume/200 with mixVoice, else /400, so 50 gives
     * 0.25 or 0.125. setMixVoice applies the same rule, so the gain follows whichever setter ran
     * last.
     */
    public void setVoiceVolume(int voiceVolume) {
        this.voiceVolume = voiceVolume;
        if (null != bgmDecoder)
            bgmDecoder.setVolume(mixVoice ? (float) this.voiceVolume / 200f : (float) this.voiceVolume / 400f);
    }

    /**
     * Rebuilds the encoder core from the new config and starts a fresh audio thread, first
     * stopping a thread that is still running while recording is off.
     */
    public void reset(KSYStreamerConfig streamerConfig) throws IOException {
        Log.i("MicrophoneEncoder", "reset");
        if (running && !recording) {
            Log.e("MicrophoneEncoder", "reset called before stop completed");
            // The old thread releases the encoder it reads from the field, so it ends (a thread
            // still waiting for startRecording is woken to end) before the field is replaced.
            audioThread.interrupt();
            try {
                audioThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        configure(streamerConfig);
    }

    public void setNoiseSuppressionListener(OnNoiseSuppressionListener nsListener) {
        noiseSuppressionListener = nsListener;
    }

    public void setReverbEnabled(boolean enabled) {
        this.reverbEnabled = enabled;
    }

    /**
     * Returns false without changing state when the path is empty or no file exists there.
     * Otherwise it stores the path, listener and loop flag, starts the decoder and returns the
     * decoder's result. bgmStarted is set whatever that result is.
     */
    public boolean startMusic(final String musicPath, OnProgressListener listener, boolean looping) {

        boolean result = false;

        if (!TextUtils.isEmpty(musicPath) && new File(musicPath).exists()) {
            musicPaused = false;
            this.musicPath = musicPath;
            this.progressListener = listener;
            loopMusic = looping;
            // start decode bgm
            result = bgmDecoder.start(musicPath, loopMusic);
            bgmStarted = true;
        }

        return result;
    }

    /**
     * stopMusic runs first; then the thread is interrupted and recording is cleared under lock.
     * run() then leaves its loop, queues end of stream and releases the recorder and encoder. If
     * the interrupt lands while run() still waits in lock.wait(), it releases them and returns
     * without the end-of-stream pass.
     */
    public void stopRecording() {
        Log.i("MicrophoneEncoder", "stopRecording");
        synchronized (lock) {
            stopMusic();
            paused = false;
            if (null != audioThread)
                audioThread.interrupt();
            recording = false;
        }
    }

    public void setMusicVolume(int musicVolume) {
        this.musicVolume = musicVolume;
    }

    public void setMixVoice(boolean mixVoice) {
        this.mixVoice = mixVoice;
        if (null != bgmDecoder)
            bgmDecoder.setVolume(this.mixVoice ? (float) this.voiceVolume / 200f : (float) this.voiceVolume / 400f);
    }

    /**
     * After this call bgmDecoder is null, and the volume, pause and music methods skip their
     * decoder calls; configure fetches the instance again.
     */
    public void releaseDecoder() {
        if (bgmDecoder != null) {
            bgmDecoder.release();
            bgmDecoder = null;
        }
    }

    public void setReverbLevel(int level) {
        reverbLevel = level;
    }

    /**
     * Makes run() sleep in 100 ms steps instead of capturing, and pauses the decoder as well.
     */
    public void pauseRecording() {
        paused = true;
        pauseRequested = true;
        if (null != bgmDecoder)
            bgmDecoder.pause();
    }

    /**
     * The decoder is resumed only if the music was not paused separately through pauseMusic.
     */
    public void resumeRecording() {
        paused = false;
        if (null != bgmDecoder && !musicPaused)
            bgmDecoder.resume();
    }

    /**
     * Stops decoding and clears all carried music state, including the listener and the loop flag;
     * it always returns true.
     */
    public boolean stopMusic() {
        // stop decode
        if (null != bgmDecoder)
            bgmDecoder.stop();
        musicPaused = false;
        bgmStarted = false;
        currentMusicPath = "";
        musicEnded = false;
        progressListener = null;
        leftoverSamples = 0;
        lastMusicBuff = new short[2048];
        musicSamplesMixed = 0;
        appliedReverbLevel = 0;
        loopMusic = false;
        return true;
    }

    public void pauseMusic() {
        if (null != bgmDecoder) {
            musicPaused = true;
            bgmDecoder.pause();
        }
    }

    public void resumeMusic() {
        if (null != bgmDecoder) {
            musicPaused = false;
            bgmDecoder.resume();
        }
    }

    /**
     * The AudioRecord is created and started before the wait, so the microphone is already open
     * while the thread waits for startRecording. An interrupt during the wait releases the
     * recorder and the encoder and returns.
     */
    @Override
    public void run() {
        createAudioRecord();
        audioRecord.startRecording();
        synchronized (lock) {
            while (!recording) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    audioRecord.stop();
                    audioRecord.release();
                    encoderCore.release();
                    Log.i("MicrophoneEncoder", " mEncoderCore.release() complete");
                    return;
                }
            }
        }

        final String TAG = "MicrophoneEncoder";
        Log.d(TAG, "Begin Audio transmission to encoder. encoder : " + encoderCore.encoder);
        // Each pass first drains pending encoder output and then offers one new buffer of input.
        while (recording) {
            if (!paused) {
                encoderCore.drainEncoder(false);
                sendAudioToEncoder(false);
            } else {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        Log.d(TAG, "Exiting audio encode loop. Draining Audio Encoder");
        // After the loop, end of stream is queued and the recorder is stopped. The final drain
        // with true collects the remaining output before both are released. running is cleared
        // last, so startThread can launch a new thread.
        sendAudioToEncoder(true);     // send EOS to encoder
        audioRecord.stop();
        encoderCore.drainEncoder(true);
        audioRecord.release();
        encoderCore.release();
        running = false;
    }
}
