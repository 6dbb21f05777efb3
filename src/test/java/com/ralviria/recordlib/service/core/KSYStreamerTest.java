/*
 * Tests of KSYStreamer on its software path. setUp registers a back camera at 90 degrees and a
 * front camera at 270 with Robolectric's shadows, plus a microphone. open() builds the config,
 * attaches the preview view and listeners, resumes, and pushes one preview frame. The status
 * listener answers 1000 by starting looped background music and the stream, and live() then waits
 * for status 0. The listeners write into concurrent lists and atomic counters that the tests poll
 * through waitFor. tearDown destroys any streamer and clears the shadow state.
 */
package com.ralviria.recordlib.service.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.Looper;

import com.garlavio.p2p.StandInServer;
import com.ralviria.recordlib.service.hardware.MicrophoneEncoder;
import com.ralviria.recordlib.service.stats.OnLogEventListener;
import com.ralviria.recordlib.service.streamer.FFStreamer;
import com.ralviria.recordlib.service.streamer.OnStatusListener;
import com.ralviria.recordlib.service.util.audio.OnNoiseSuppressionListener;
import com.ralviria.recordlib.service.util.audio.OnProgressListener;
import com.ralviria.recordlib.service.view.CameraGLSurfaceView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import static com.garlavio.p2p.StandInServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives KSYStreamer as the anchor screen does, under Robolectric's camera and microphone.
 */
@RunWith(RobolectricTestRunner.class)
public class KSYStreamerTest {
    private static final String URL = "rtmp://127.0.0.1/live/room1";
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * These lists and counters are written from listener callbacks and read by the test thread
     * while it polls, hence the copy-on-write lists and atomics.
     */
    private final List<Integer> statuses = new CopyOnWriteArrayList<Integer>();
    private final List<String> logs = new CopyOnWriteArrayList<String>();
    private final List<Long> progress = new CopyOnWriteArrayList<Long>();
    private final AtomicInteger noiseBuffers = new AtomicInteger();
    private final AtomicInteger musicStopped = new AtomicInteger();
    private KSYStreamer streamer;
    private File bgm;
    /**
     * Result of the startStream call made inside the 1000 callback. It stays false if that status
     * never arrives or the start is refused.
     */
    private boolean started;

    /**
     * One listener serves every startMixMusic call in a test, so progress and musicStopped add up
     * across tracks. Music errors are ignored.
     */
    private final OnProgressListener musicListener = new OnProgressListener() {
        @Override
        public void onMusicProgress(long currTimeMsec, long durationMsec) {
            progress.add(currTimeMsec);
        }

        @Override
        public void onMusicStopped() {
            musicStopped.incrementAndGet();
        }

        @Override
        public void onMusicError(int what) {
        }
    };

    @Before
    public void setUp() throws IOException {
        ShadowCamera.addCameraInfo(0, cameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, 90));
        ShadowCamera.addCameraInfo(1, cameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, 270));
        // the microphone gives a buffer of silence every 20 ms
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                return sizeInShorts;
            }
        });
        // 44100 * 2 * 60 = 5,292,000 zero bytes, used for the looped music started on status 1000.
        bgm = musicFile(44100 * 2 * 60);
    }

    @After
    public void tearDown() {
        // streamer stays null in tests that never call open, such as the microphone test.
        if (streamer != null) {
            streamer.onDestroy();
            streamer.stopStream();
        }
        // The camera info and audio source are held by the shadows across tests. Clearing them
        // keeps one test's cameras and microphone out of the next.
        ShadowCamera.clearCameraInfo();
        ShadowAudioRecord.clearSource();
    }

    private static Camera.CameraInfo cameraInfo(int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        return info;
    }

    /**
     * Writes the given number of zero bytes to a temporary .mp3 that is deleted when the JVM
     * exits. The content is not real MP3 data.
     */
    private static File musicFile(int bytes) throws IOException {
        File file = File.createTempFile("bgm", ".mp3");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
        return file;
    }

    /** The anchor screen's sequence up to the first preview frame, which gives status 1000. */
    private void open(String url, boolean stats) {
        KSYStreamerConfig.Builder builder = new KSYStreamerConfig.Builder();
        builder.setmUrl(url);
        builder.setEncodeMethod(KSYStreamerConfig.ENCODE_METHOD.SOFTWARE);
        // Current Unix time in seconds, as a string.
        builder.setTimeSecond(String.valueOf(System.currentTimeMillis() / 1000));
        builder.setSampleAudioRateInHz(44100);
        builder.setEnableStreamStatModule(stats);
        builder.setFrameRate(15);
        builder.setVideoResolution(1);
        builder.setMaxAverageVideoBitrate(800);
        builder.setMinAverageVideoBitrate(200);
        builder.setInitAverageVideoBitrate(500);
        builder.setAudioBitrate(32);
        streamer = new KSYStreamer(ctx);
        streamer.setConfig(builder.build());
        streamer.setDisplayPreview(new CameraGLSurfaceView(ctx));
        streamer.setOnLogListener(new OnLogEventListener() {
            @Override
            public void onLogEvent(StringBuffer line) {
                logs.add(line.toString());
            }
        });
        streamer.setOnNoiseSuppressionListener(new OnNoiseSuppressionListener() {
            @Override
            public short[] OnFilterNosie(short[] data, int nReadSize) {
                noiseBuffers.incrementAndGet();
                return data;
            }
        });
        streamer.enableDebugLog(true);
        streamer.setBeautyFilter(19);
        streamer.setOnStatusListener(new OnStatusListener() {
            @Override
            public void onStatus(int what, int arg1, int arg2, String msg) {
                statuses.add(what);
                // Music, the headset flag and the stream start only once the first preview frame
                // has produced 1000.
                if (what == 1000) {
                    streamer.startMixMusic(bgm.getPath(), musicListener, true);
                    streamer.setHeadsetPlugged(true);
                    started = streamer.startStream();
                }
            }
        });
        // frame() needs the camera exposed by software(), so it comes after onResume. The
        // assertion requires 1000 to be the very first status.
        streamer.onResume();
        frame();
        assertEquals(1000, (int) statuses.get(0));
    }

    private void live() {
        open(URL, true);
        assertTrue(started);
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                // The tests treat status 0 as the stream having gone live.
                return statuses.contains(0);
            }
        });
    }

    private SoftwareStreamer software() {
        // open always sets ENCODE_METHOD.SOFTWARE, and the tests cast the inner streamer to
        // SoftwareStreamer. Any other inner type would throw ClassCastException.
        return (SoftwareStreamer) streamer.ksyStreamer;
    }

    private FFStreamer ff() {
        return software().rs.ffStreamer;
    }

    private void frame() {
        // 640 * 480 * 3 / 2 = 460,800 zero bytes, delivered through the camera's preview callback
        // as one frame.
        shadowOf(software().camera).invokePreviewCallback(new byte[640 * 480 * 3 / 2]);
    }

    private boolean logged(String type) {
        for (String line : logs) {
            // Looks for the fragment "type":"<type>" inside a log line, so logged("stop") matches
            // "type":"stop".
            if (line.contains("\"type\":\"" + type + "\"")) {
                return true;
            }
        }
        return false;
    }

    private void waitForFrames(final FFStreamer ff, final long frames) {
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return ff.getEncodedFrames() >= frames;
            }
        });
    }

    private void waitForStop(final FFStreamer ff) {
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                // A current bitrate of 0 is taken to mean the streamer has stopped sending.
                return ff.getCurrentBitrate() == 0;
            }
        });
    }

    @Test
    public void previewGives1000AndTheStartedStreamGives0WithItsStartLine() {
        live();
        // Exactly two statuses: 1000 from the preview and 0 from the start.
        assertEquals(2, statuses.size());
        assertTrue(logged("start"));
        assertTrue(logged("dns"));
        assertEquals("127.0.0.1", streamer.getRtmpHostIP());
        // The starts counter in the ksy_stream_counter preferences reads 1 after this single
        // start.
        assertEquals(1, ctx.getSharedPreferences("ksy_stream_counter", Context.MODE_PRIVATE).getInt("starts", 0));
    }

    @Test
    public void framesAndAudioReachTheStreamer() {
        live();
        // open() already sent one frame, and these two make the three encoded frames awaited
        // below.
        frame();
        frame();
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                // three frames of 450 KB, then audio on top; the network line reports them
                return streamer.getEncodedFrames() == 3 && streamer.getUploadedKBytes() > 3 * 450
                        && noiseBuffers.get() > 0 && logged("network");
            }
        });
    }

    @Test
    public void backgroundMusicGivesProgressUntilStoppedOrEnded() throws Exception {
        live();
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return progress.size() >= 3;
            }
        });
        // Progress times grow while the looped music plays.
        assertTrue(progress.get(2) > progress.get(0));
        assertTrue(streamer.stopMixMusic());
        // The 100 ms pause lets callbacks already under way land before counting. The 200 ms that
        // follow must then add none.
        Thread.sleep(100);
        int count = progress.size();
        Thread.sleep(200);
        assertEquals(count, progress.size());

        // startMixMusic returns false for this path. The next call, with a real temporary file,
        // returns true.
        assertFalse(streamer.startMixMusic("/sdcard/test.mp3", musicListener, true));
        // a quarter second of music, not looped, ends by itself
        assertTrue(streamer.startMixMusic(musicFile(44100 / 2).getPath(), musicListener, false));
        // 44100 / 2 = 22,050 zero bytes. With looping off, the test waits for onMusicStopped
        // without calling stopMixMusic.
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return musicStopped.get() == 1;
            }
        });
    }

    @Test
    public void switchCameraOpensTheOtherCamera() {
        live();
        Camera back = software().camera;
        assertFalse(streamer.isFrontCamera());
        // switchCamera releases the back camera and opens id 1, the front camera registered in
        // setUp. One more frame from the new camera brings the encoded count to 2.
        streamer.switchCamera();
        assertTrue(streamer.isFrontCamera());
        assertTrue(shadowOf(back).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        frame();
        waitForFrames(ff(), 2);
    }

    @Test
    public void destroyStopsCameraStreamMusicAndThreads() throws Exception {
        live();
        final Camera camera = software().camera;
        FFStreamer ff = ff();
        streamer.onDestroy();
        assertTrue(shadowOf(camera).isReleased());
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    // String.matches tests the whole name, so a thread counts only if its name
                    // equals one of the four alternatives exactly.
                    if (t.getName().matches("encode_thread|audio_encode_thread|copyyuv_thread|streamer_audio_thread")) {
                        return false;
                    }
                }
                return true;
            }
        });
        waitForStop(ff);
        int count = progress.size();
        int lines = logs.size();
        // past the next tick of the network statistics
        Thread.sleep(1200);
        // No progress callbacks and no log lines after the pause, so music and statistics stopped
        // along with the stream.
        assertEquals(count, progress.size());
        assertEquals(lines, logs.size());
    }

    /** The hardware path's microphone: a reset while the stopped thread still shuts down. */
    @Test
    public void theMicrophoneRecordsAgainAfterAResetDuringItsShutdown() throws Exception {
        // This test drives MicrophoneEncoder directly and never calls open, so tearDown has no
        // streamer to destroy.
        final AtomicInteger reads = new AtomicInteger();
        final Semaphore gate = new Semaphore(0);
        // each read waits until the gate opens
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int sizeInBytes, boolean isBlocking) {
                reads.incrementAndGet();
                // Until the timer adds a permit, each read blocks here and holds the stopped
                // recording thread inside read. Acquiring and then releasing leaves the permit in
                // place, so every later read passes.
                gate.acquireUninterruptibly();
                gate.release();
                // Reports as many bytes as both the request and the buffer allow, without writing
                // any of them.
                return Math.min(sizeInBytes, buffer.capacity());
            }
        });
        KSYStreamerConfig config = new KSYStreamerConfig.Builder().build();
        MicrophoneEncoder mic = new MicrophoneEncoder(config, null);
        mic.startRecording();
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return reads.get() > 0;
            }
        });
        mic.stopRecording();
        // The gate opens 300 ms later on a daemon timer, so reset runs while the stopped thread is
        // still blocked in its read. The 600 ms sleep leaves time for that thread to end.
        new Timer(true).schedule(new TimerTask() {
            @Override
            public void run() {
                gate.release();
            }
        }, 300);
        mic.reset(config);
        Thread.sleep(600);
        // A read count above this value after startRecording shows that recording resumed after
        // the reset.
        final int before = reads.get();
        mic.startRecording();
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return reads.get() > before;
            }
        });
        // the music decoder released first
        mic.releaseDecoder();
        mic.stopRecording();
    }

    @Test
    public void anEmptyPushUrlIsRefused() {
        // With an empty URL the 1000 status still arrives, but startStream returns false.
        open("", true);
        assertFalse(started);
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return true;
            }
        });
        // Only the 1000 status and no log lines, so the refused start neither reports a status nor
        // logs.
        assertEquals(1, statuses.size());
        assertTrue(logs.isEmpty());
        // with a push url the next start goes live
        streamer.updateUrl(URL);
        assertTrue(streamer.startStream());
        waitFor(new StandInServer.Condition() {
            @Override
            public boolean met() {
                return statuses.contains(0);
            }
        });
    }

    @Test
    public void statusesThatStopTheStreamAndThoseThatDoNot() {
        live();
        FFStreamer ff = ff();
        // Statuses fed straight into the streamer's own onStatus. With statistics on, none of them
        // stops the stream: a new frame still gets encoded and nothing is logged as stop.
        int[] keep = {3001, 3002, 3003, -1001, 100, 1000, 4001};
        for (int what : keep) {
            streamer.onStatus(what, 0, 0, "message");
        }
        frame();
        waitForFrames(ff, 2);
        assertFalse(logged("stop"));

        // -2001 is logged as an error whose last line carries reason -2001. It is passed on to the
        // listener and stops the stream, so the bitrate falls to 0.
        streamer.onStatus(-2001, 0, 0, null);
        assertTrue(logged("error"));
        assertTrue(logs.get(logs.size() - 1).contains("\"reason\":-2001"));
        assertTrue(statuses.contains(-2001));
        waitForStop(ff);

        // without the statistics module 4001 keeps the stream too, -1006 ends it
        streamer.onDestroy();
        // statuses is cleared so that open()'s check of the first status sees the new streamer's
        // 1000.
        statuses.clear();
        open(URL, false);
        ff = ff();
        streamer.onStatus(4001, 0, 0, "message");
        frame();
        waitForFrames(ff, 1);
        streamer.onStatus(-1006, 0, 0, null);
        waitForStop(ff);
    }
}
