// Stand-in for the KSY live stream player (com.ksyun.media.player.KSYMediaPlayer): it decodes
// nothing. prepareAsync reports, on the main thread, onPrepared and then the video size for an
// rtmp or http(s) URL with a host, and onError (what 1) for an empty or malformed one; start
// reports rendering start (info 3) and a full buffer. start/isPlaying/release keep their state.
// The video size is the system property "ksyplayer.videosize" ("WIDTHxHEIGHT", read at
// prepare time), 480x856 when unset.
package com.ksyun.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class KSYMediaPlayer implements IMediaPlayer {
    private static final String SIZE_PROPERTY = "ksyplayer.videosize";
    private static final String DEFAULT_SIZE = "480x856";
    private static final int ERROR_UNKNOWN = 1;
    private static final int INFO_RENDERING_START = 3;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnPreparedListener preparedListener;
    private OnBufferingUpdateListener bufferingListener;
    private OnVideoSizeChangedListener sizeListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnInfoListener infoListener;
    private OnSeekCompleteListener seekListener;
    private String url;
    private boolean prepared;
    private boolean playing;
    private boolean released;
    private int width;
    private int height;
    private SurfaceHolder display;
    private boolean screenOn;
    private float bufferTimeMax;
    private int scalingMode;

    private KSYMediaPlayer() {
    }

    public static class Builder {

        public Builder(Context context) {
        }

        public KSYMediaPlayer build() {
            return new KSYMediaPlayer();
        }
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        sizeListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekListener = listener;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        this.screenOn = screenOn;
    }

    public void setBufferTimeMax(float seconds) {
        bufferTimeMax = seconds;
    }

    public void setVideoScalingMode(int mode) {
        scalingMode = mode;
    }

    /**
     * The real player draws the decoded video onto this holder; here the holder is only kept until
     * release and nothing is ever drawn on it.
     */
    public void setDisplay(SurfaceHolder holder) {
        display = holder;
    }

    public void setDataSource(String path) throws IOException {
        if (released) {
            throw new IllegalStateException("player released");
        }
        url = path;
        prepared = false;
        playing = false;
    }

    /**
     * No connection is made here, so a well-formed rtmp or http(s) URL always prepares, even when
     * nothing serves that stream; the real player opens the stream before it reports prepared, and
     * reports an error when it cannot.
     */
    public void prepareAsync() {
        final boolean valid = isStreamUrl(url);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                if (!valid) {
                    if (errorListener != null) {
                        errorListener.onError(KSYMediaPlayer.this, ERROR_UNKNOWN, 0);
                    }
                    return;
                }
                readSize();
                prepared = true;
                if (preparedListener != null) {
                    preparedListener.onPrepared(KSYMediaPlayer.this);
                }
                if (sizeListener != null && !released) {
                    sizeListener.onVideoSizeChanged(KSYMediaPlayer.this, width, height, 1, 1);
                }
            }
        });
    }

    private static boolean isStreamUrl(String url) {
        if (url == null || url.trim().isEmpty()) {
            return false;
        }
        try {
            URI uri = new URI(url.trim());
            String scheme = uri.getScheme();
            return uri.getHost() != null && ("rtmp".equals(scheme) || "http".equals(scheme) || "https".equals(scheme));
        } catch (URISyntaxException e) {
            return false;
        }
    }

    private void readSize() {
        String[] size = System.getProperty(SIZE_PROPERTY, DEFAULT_SIZE).split("x");
        try {
            width = Integer.parseInt(size[0].trim());
            height = Integer.parseInt(size[1].trim());
        } catch (RuntimeException e) {
            String[] fallback = DEFAULT_SIZE.split("x");
            width = Integer.parseInt(fallback[0]);
            height = Integer.parseInt(fallback[1]);
        }
    }

    public void start() {
        if (!prepared || released || playing) {
            return;
        }
        playing = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!playing) {
                    return;
                }
                if (infoListener != null) {
                    infoListener.onInfo(KSYMediaPlayer.this, INFO_RENDERING_START, 0);
                }
                if (bufferingListener != null && playing) {
                    bufferingListener.onBufferingUpdate(KSYMediaPlayer.this, 100);
                }
            }
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * A live stream has no length.
     */
    public long getDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return prepared ? width : 0;
    }

    @Override
    public int getVideoHeight() {
        return prepared ? height : 0;
    }

    public void release() {
        released = true;
        playing = false;
        prepared = false;
        display = null;
        main.removeCallbacksAndMessages(null);
    }
}
