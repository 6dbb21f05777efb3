/*
 * Releases the owner streamer's camera controller when run as a queued task on its executor.
 */
package com.ralviria.recordlib.service.core;

class CleanupTask implements Runnable {
    final HardwareStreamer owner;

    CleanupTask(HardwareStreamer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.cameraController.release();
    }
}
