package com.ralviria.recordlib.service.core;

import com.ralviria.recordlib.service.stats.report.StreamLogger;

import java.util.TimerTask;

/**
 * Timer task of a live stream: reports its upload counters through StreamLogger.
 */
class NetworkStatTask extends TimerTask {
    /**
     * The streamer's fields are read on the timer thread at every tick.
     */
    final KSYStreamer streamer;

    NetworkStatTask(KSYStreamer streamer) {
        this.streamer = streamer;
    }

    @Override
    public void run() {
        // An exception escaping a TimerTask would end the Timer's thread and every later report;
        // catching it skips only this tick.
        try {
            StreamLogger.getInstance().reportNetwork(streamer.mConfig, streamer.mUUID, streamer.mActionID,
                    streamer.applicationContext, streamer.isUserVisible,
                    streamer.getUploadedKBytes(), streamer.getCurrentBitrate(),
                    streamer.getDroppedFrameCount(), streamer.getEncodedFrames());
        } catch (IllegalStateException e) {
            // the streamer lost its config; the next tick tries again
        }
    }
}
