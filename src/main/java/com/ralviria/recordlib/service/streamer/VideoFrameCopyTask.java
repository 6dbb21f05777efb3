/*
 * Runs on the copy thread for each preview frame. It copies the raw bytes into a native VideoFrame
 * using the preview size, format code 26 and the streamer's current orientation. It then offers
 * the frame to the video queue. On success it sends message 0 to the encode handler. On a full
 * queue it counts a dropped frame and frees the frame's native memory, since the frame has no
 * other owner. Any exception is logged and the frame is lost.
 */
package com.ralviria.recordlib.service.streamer;

import android.util.Log;

import com.ralviria.recordlib.service.streamer.camera.CameraSharedData;

/**
 * yuv转码
 */
class VideoFrameCopyTask implements Runnable {
    final RecordingStreamer streamer;
    final byte[] frameData;
    final long timestamp;

    VideoFrameCopyTask(final RecordingStreamer streamer,
                       final byte[] frameData,
                       final long timestamp) {
        this.streamer = streamer;
        this.frameData = frameData;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        try {
            VideoFrame frame = new VideoFrame();
            frame.copyImage(frameData, timestamp,
                    CameraSharedData.previewWidth,
                    CameraSharedData.previewHeight,
                    26, streamer.orientation);
            if (!streamer.videoQueue.offer(frame)) {
                streamer.droppedFrames++;
                frame.releaseNativeAllocation();
            } else {
                streamer.encodeHandler.obtainMessage(0).sendToTarget();
            }
        } catch (final StreamerException ex) {
            Log.e(RecordingStreamer.TAG, "copy frame to native memory exception", ex);
        } catch (final NoClassDefFoundError ex) {
            Log.e(RecordingStreamer.TAG, "copy frame to native memory exception", ex);
        }catch ( Exception ex){
            Log.e(RecordingStreamer.TAG, "copy frame to native memory exception", ex);
        }
    }
}
