package com.ralviria.recordlib.service.stats;

/**
 * Receives each log line (JSON) of the stream statistics.
 */
public interface OnLogEventListener {
    /**
     * Called on whichever thread made the report, with a new buffer for every line.
     */
    void onLogEvent(StringBuffer singleLogContent);
}
