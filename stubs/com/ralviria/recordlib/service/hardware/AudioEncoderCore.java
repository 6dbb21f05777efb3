// Stand-in for the streaming library's AAC encoder core of the hardware path: a MediaCodec AAC
// encoder whose output is drained and dropped (the muxer sink is not part of this build).
package com.ralviria.recordlib.service.hardware;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;

public class AudioEncoderCore {
    MediaCodec encoder;
    int sampleRate;
    int channelConfig;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

    public AudioEncoderCore(int channels, int bitRate, int sampleRate, MediaSink sink) throws IOException {
        this.sampleRate = sampleRate;
        this.channelConfig = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
    }

    public MediaCodec getEncoder() {
        return encoder;
    }

    public void drainEncoder(boolean endOfStream) {
        int index;
        while ((index = encoder.dequeueOutputBuffer(info, endOfStream ? 10000 : 0)) >= 0) {
            encoder.releaseOutputBuffer(index, false);
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                break;
            }
        }
    }

    public void release() {
        encoder.stop();
        encoder.release();
    }
}
