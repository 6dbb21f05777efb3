package com.ralviria.recordlib.service.streamer;

/**
 * Listener type of KSYStreamer.setSurfaceTextureListener, which keeps no listener.
 */
public interface SurfaceTextureCallback {
}
