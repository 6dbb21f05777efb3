package com.ralviria.recordlib.service.streamer;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Audio buffers from the record thread to the audio encode thread.
 */
class AudioQueue {
    /**
     * Unbounded and lock-free; poll returns null when empty.
     */
    private final ConcurrentLinkedQueue<AudioPacket> packets = new ConcurrentLinkedQueue<AudioPacket>();

    void put(short[] buffer, int length, long timestamp) {
        // The buffer is stored as is, so the caller must not refill it until it has been polled.
        packets.offer(new AudioPacket(buffer, length, timestamp));
    }

    AudioPacket poll() {
        return packets.poll();
    }

    void clear() {
        packets.clear();
    }
}
