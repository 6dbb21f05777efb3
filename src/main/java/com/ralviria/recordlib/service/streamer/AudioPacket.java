package com.ralviria.recordlib.service.streamer;

/**
 * One recorded audio buffer: the first length samples, at timestamp ms from the stream start.
 */
class AudioPacket {
    /**
     * The array is kept as given, not copied, and may be longer than length.
     */
    final short[] samples;
    final int length;
    final long timestamp;

    AudioPacket(short[] samples, int length, long timestamp) {
        this.samples = samples;
        this.length = length;
        this.timestamp = timestamp;
    }
}
