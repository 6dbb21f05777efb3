/*
 * Runs on the video encode thread's looper and drains what RecordingStreamer queued. Each message
 * 0 takes at most one frame from videoQueue and sends it through the current FFStreamer, so one
 * message is needed per queued frame; with an empty queue the message does nothing. Message 2
 * stops and releases that FFStreamer, then empties both the video and audio queues.
 */
package com.ralviria.recordlib.service.streamer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Handler of the video encode thread: message 0 sends one queued frame, message 2 ends the push.
 */
class EncodeHandler extends Handler {
    final RecordingStreamer streamer;

    EncodeHandler(RecordingStreamer streamer, Looper looper) {
        super(looper);
        this.streamer = streamer;
    }

    @Override
    public void handleMessage(final Message msg) {
        // The streamer is read once per message, so one message works with one FFStreamer
        // throughout.
        final FFStreamer ffStreamer = streamer.ffStreamer;
        switch (msg.what) {
            case 0:
                final VideoFrame frame = streamer.videoQueue.poll();
                if (frame == null) {
                    break;
                }
                try {
                    if (ffStreamer != null) {
                        ffStreamer.sendVideo(frame);
                    }
                } catch (StreamerException e) {
                    Log.e(RecordingStreamer.TAG, "send video frame fails", e);
                } finally {
                    // The frame's native memory is freed whether the send succeeded, threw, or no
                    // FFStreamer existed.
                    frame.releaseNativeAllocation();
                }
                break;
            case 2:
                if (ffStreamer != null) {
                    ffStreamer.stop();
                    ffStreamer.release();
                }
                streamer.videoQueue.clear();
                streamer.audioQueue.clear();
                break;
            default:
                break;
        }
    }
}
