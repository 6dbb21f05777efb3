package com.ralviria.recordlib.service.stats;

import com.ralviria.recordlib.service.core.KSYStreamer;

/**
 * The KSYStreamer whose stream is started, which receives the push statuses.
 */
public class StreamRegistry {
    private static final StreamRegistry INSTANCE = new StreamRegistry();
    /**
     * volatile so a streamer set on one thread is seen by the status thread; null when none is
     * set.
     */
    private volatile KSYStreamer active;

    public static StreamRegistry getInstance() {
        return INSTANCE;
    }

    public void setActive(KSYStreamer streamer) {
        active = streamer;
    }

    public KSYStreamer getActive() {
        return active;
    }
}
