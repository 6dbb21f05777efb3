package com.ralviria.recordlib.service.core;

import java.io.IOException;

/**
 * Executor-side start; it runs after any earlier queued tasks.
 */
class StartTask implements Runnable {
    final HardwareStreamer owner;

    StartTask(HardwareStreamer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // a streamer that already ran once is reconfigured before starting again
        if (owner.ready) {
            try {
                owner.cameraController.setConfig(owner.config);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        owner.cameraController.startStreaming();
        // Set only after startStreaming returns, so running may lag the request.
        owner.running = true;
        owner.ready = true;
    }
}
