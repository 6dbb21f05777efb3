/*
 * Stops the owner controller's camera preview on the executor thread, after any tasks queued ahead
 * of it.
 */
package com.ralviria.recordlib.service.core;

class StopPreviewTask implements Runnable {
    final HardwareStreamer owner;

    StopPreviewTask(HardwareStreamer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.cameraController.stopPreview();
    }


}
