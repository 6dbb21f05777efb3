package com.ralviria.recordlib.service.streamer;

/**
 * Receives the streamer's status codes: 1000 preview up, 0 stream open, negative codes errors.
 */
public interface OnStatusListener {
    void onStatus(int what, int arg1, int arg2, String msg);
}
