/*
 * Runs the owner controller's preview refresh on the streamer's executor thread, after the tasks
 * queued before it.
 */
package com.ralviria.recordlib.service.core;

class RefreshPreviewTask implements Runnable {
    final HardwareStreamer owner;

    RefreshPreviewTask(HardwareStreamer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.cameraController.refreshPreview();
    }
}
