package com.ralviria.recordlib.service.streamer;

/**
 * Failure of the stream's encoder or connection.
 */
public class StreamerException extends Exception {
    /**
     * Carries only a message, no cause.
     */
    public StreamerException(String message) {
        super(message);
    }
}
