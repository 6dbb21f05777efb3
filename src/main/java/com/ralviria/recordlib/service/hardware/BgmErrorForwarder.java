/*
 * Passes each background-music decoder error code to the microphone encoder's current progress
 * listener, and does nothing while no listener is set.
 */
package com.ralviria.recordlib.service.hardware;

import com.ralviria.recordlib.service.util.audio.FFBgmDecode;

class BgmErrorForwarder implements FFBgmDecode.OnErrorListener {
    final MicrophoneEncoder microphone;

    BgmErrorForwarder(MicrophoneEncoder microphone) {
        this.microphone = microphone;
    }

    @Override
    public void onError(int error) {
        if (microphone.progressListener != null)
            microphone.progressListener.onMusicError(error);
    }
}
