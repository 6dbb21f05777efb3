package com.ralviria.recordlib.service.streamer;

import com.ralviria.recordlib.service.util.audio.FFBgmDecode;
import com.ralviria.recordlib.service.util.audio.OnProgressListener;

/**
 * Passes decoder errors to the streamer's current progress listener; none are reported while no
 * listener is set.
 */
class BgmErrorListener implements FFBgmDecode.OnErrorListener {
    final RecordingStreamer streamer;

    BgmErrorListener(RecordingStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public void onError(int error) {
        // Read once so a listener cleared on another thread between the check and the call is
        // never called as null.
        final OnProgressListener listener = streamer.progressListener;
        if (listener != null) {
            listener.onMusicError(error);
        }
    }
}
