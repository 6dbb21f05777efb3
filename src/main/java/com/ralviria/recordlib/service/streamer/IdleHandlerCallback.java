/*
 * A Handler.Callback for the audio thread. It returns false for every message, and the audio
 * thread runs only posted AudioRecordTask Runnables.
 */
package com.ralviria.recordlib.service.streamer;

import android.os.Handler;
import android.os.Message;

/**
 * 空的handler回调
 */
class IdleHandlerCallback implements Handler.Callback {
    final RecordingStreamer streamer;

    IdleHandlerCallback(final RecordingStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public boolean handleMessage(Message msg) {

        return false;
    }
}
