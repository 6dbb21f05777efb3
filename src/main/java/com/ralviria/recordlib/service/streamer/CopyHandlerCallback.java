/*
 * A Handler.Callback for the frame-copy thread. It returns false for every message, so frame work
 * arrives there only as posted Runnables.
 */
package com.ralviria.recordlib.service.streamer;

import android.os.Handler;
import android.os.Message;

/**
 * 数据拷贝
 */
class CopyHandlerCallback implements Handler.Callback {
    final RecordingStreamer streamer;

    CopyHandlerCallback(final RecordingStreamer streamer) {
        this.streamer = streamer;
    }

    /**
     * 未使用
     */
    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
