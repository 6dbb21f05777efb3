/*
 * Sends recorded audio to the stream on the audio encode looper. AudioRecordTask sends message 1
 * after it puts each buffer on the streamer's audio queue. Each message 1 polls one packet and
 * passes its samples and timestamp to the streamer's FFStreamer. Any other message is ignored.
 */
package com.ralviria.recordlib.service.streamer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.nio.ShortBuffer;

/**
 * Handler to handle audio send task
 */
class AudioEncodeHandler extends Handler {
    final RecordingStreamer streamer;


     AudioEncodeHandler(RecordingStreamer streamer, Looper looper) {
        super(looper);
        this.streamer = streamer;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                try {
                    final AudioPacket data = streamer.audioQueue.poll();
                    // The packet has already been taken from the queue at this point. When
                    // ffStreamer is null, because it was never built or failed to start, the
                    // packet is dropped.
                    if (data != null && streamer.ffStreamer != null) {
                        // Only the first data.length samples are sent. The size argument is in
                        // bytes at two per 16-bit sample, so 1024 samples give 2048.
                        ShortBuffer buffer = ShortBuffer.wrap(
                                data.samples, 0, data.length);
                        try {
                            //给服务器发送数据
                            streamer.ffStreamer.sendAudio(
                                    buffer,
                                    1,
                                    buffer.limit() * 2,
                                    data.timestamp);
                        } catch (StreamerException e) {
                            e.printStackTrace();
                        }
                        buffer.clear();
                    }
                } catch (final Exception ex) {
                    //drop the frame
                }
                break;
            default:
                break;
        }
    }
}
