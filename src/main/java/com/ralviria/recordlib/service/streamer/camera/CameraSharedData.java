package com.ralviria.recordlib.service.streamer.camera;

/**
 * Camera state shared by the streamer classes: activity rotation, preview size and rotation,
 * target (pushed) size and which camera is open.
 */
public class CameraSharedData {
    /**
     * Static, so every streamer in the process shares this one set; angles in degrees, sizes in
     * pixels.
     */
    public static int activityOrientation;
    public static int previewWidth;
    public static int previewHeight;
    public static int previewDegrees;
    public static int targetWidth;
    public static int targetHeight;
    public static boolean isFrontCamera;
}
