package com.ralviria.recordlib.service.streamer;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * Copied frames waiting for the encode thread; when it is full a new frame is refused.
 */
class VideoQueue {
    /**
     * At most 10 frames; offer returns false when full, and the refused frame stays with the
     * caller to release.
     */
    private static final int CAPACITY = 10;
    private final ArrayBlockingQueue<VideoFrame> frames = new ArrayBlockingQueue<VideoFrame>(CAPACITY);

    boolean offer(VideoFrame frame) {
        return frames.offer(frame);
    }

    VideoFrame poll() {
        return frames.poll();
    }

    /**
     * Unlike AudioQueue.clear, this frees each dropped frame's native memory.
     */
    void clear() {
        VideoFrame frame;
        while ((frame = frames.poll()) != null) {
            frame.releaseNativeAllocation();
        }
    }
}
