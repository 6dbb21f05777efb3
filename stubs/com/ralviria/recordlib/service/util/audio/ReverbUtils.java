// Stand-in for the native reverb effect of the streaming library: handles are counted, levels are
// accepted, and process() passes the samples through unchanged.
package com.ralviria.recordlib.service.util.audio;

import java.util.concurrent.atomic.AtomicLong;

public class ReverbUtils {
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(1);

    public static long create(int sampleRate) {
        return NEXT_HANDLE.getAndIncrement();
    }

    public static void setLevel(long handle, int level) {
    }

    public static short[] process(long handle, short[] samples, int length) {
        return samples;
    }

    public static void delete(long handle) {
    }
}
