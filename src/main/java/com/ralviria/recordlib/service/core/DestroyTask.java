package com.ralviria.recordlib.service.core;

/**
 * Executor-side preview stop, queued by stopPreview.
 */
class DestroyTask implements Runnable {
    final HardwareStreamer owner;

    DestroyTask(HardwareStreamer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.cameraController.stopPreview();
    }


}
