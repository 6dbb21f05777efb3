package com.ralviria.recordlib.service.streamer;

/**
 * Receives each NV21 camera preview frame.
 */
public interface OnPreviewFrameListener {
    /**
     * NV21 holds width*height luma bytes then width*height/2 chroma bytes; 640x480 gives 460800
     * bytes.
     */
    void onPreviewFrame(byte[] data, int width, int height);
}
