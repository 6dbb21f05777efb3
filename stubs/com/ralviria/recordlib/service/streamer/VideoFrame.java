// Stand-in for the native video frame of the streaming library (an NV21 picture copied into native
// memory for the encoder): keeps a Java copy of the picture and its parameters.
package com.ralviria.recordlib.service.streamer;

public class VideoFrame {
    byte[] data;
    long timestamp;
    int width;
    int height;
    int orientation;

    public void copyImage(byte[] nv21, long timestampMs, int width, int height, int pixelFormat,
                          int orientation) throws StreamerException {
        if (nv21 == null || nv21.length < width * height * 3 / 2) {
            throw new StreamerException("frame smaller than " + width + "x" + height + " NV21");
        }
        this.data = nv21.clone();
        this.timestamp = timestampMs;
        this.width = width;
        this.height = height;
        this.orientation = orientation;
    }

    public void releaseNativeAllocation() {
        data = null;
    }
}
