package com.ralviria.recordlib.service.util.audio;

/**
 * Progress of the background music mixed into the stream.
 */
public interface OnProgressListener {
    void onMusicProgress(long currTimeMsec, long durationMsec);

    void onMusicStopped();

    /**
     * what is the decoder's error code, passed on by BgmErrorListener.
     */
    void onMusicError(int what);
}
