/*
 * Keeps one process-wide count of buffering events; onBufferEvent raises it, StreamLogger's
 * network line reads it, and resetSession sets it back to zero for a new session.
 */
package com.ralviria.recordlib.service.stats.report;

/**
 * Counts the slow-send (buffering) events of the current session.
 */
public class StatsEvents {
    private static final StatsEvents INSTANCE = new StatsEvents();
    private volatile int bufferEvents;

    public static StatsEvents getInstance() {
        return INSTANCE;
    }

    public void resetSession() {
        bufferEvents = 0;
    }

    public synchronized void onBufferEvent() {
        bufferEvents++;
    }

    public int getBufferEvents() {
        return bufferEvents;
    }
}
