package com.ralviria.recordlib.service.util.audio;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * PCM 16-bit sample helpers.
 */
public class AudioUtils {

    /**
     * The first count samples of the buffer (from position 0), in the platform's byte order.
     */
    public static short[] byteToShortArray(ByteBuffer buffer, int count) {
        short[] out = new short[count];
        // duplicate keeps the caller's position and byte order unchanged.
        ByteBuffer bytes = buffer.duplicate().order(ByteOrder.nativeOrder());
        bytes.position(0);
        // Reads from byte 0 whatever the caller's position; a count above the shorts available
        // throws BufferUnderflowException.
        bytes.asShortBuffer().get(out, 0, count);
        return out;
    }

    /**
     * voice[i] = music[i] * kMusic + voice[i] * kVoice for the first len samples, clipped to 16 bits.
     */
    public static short[] mixVoice(short[] music, short[] voice, float kMusic, float kVoice, int len) {
        // voice is overwritten in place and returned; both arrays need at least len entries.
        for (int i = 0; i < len; i++) {
            float v = music[i] * kMusic + voice[i] * kVoice;
            // Clamped before the cast: 30000 + 20000 = 50000 becomes 32767 instead of wrapping to
            // a negative value.
            voice[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
        }
        return voice;
    }
}
