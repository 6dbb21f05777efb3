/*
 * Stops the controller's stream, then clears running, which lets startStreaming pass and makes
 * non-immediate stops return false.
 */
package com.ralviria.recordlib.service.core;

class StopTask implements Runnable {
    final HardwareStreamer owner;

    StopTask(HardwareStreamer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.cameraController.stopStreaming();
        owner.running = false;
    }
}
