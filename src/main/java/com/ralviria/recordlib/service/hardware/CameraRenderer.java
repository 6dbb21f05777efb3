/*
 * Draws camera preview frames on a GL surface for a CameraEncoder. Once the surface exists, the
 * renderer hands its texture id to the encoder, and it tells the encoder whenever the surface is
 * resized. On each frame it reports the first drawn frame, reads the camera transform matrix,
 * draws either the main or the secondary texture plus any overlay, and then latches the next
 * camera image.
 */
package com.ralviria.recordlib.service.hardware;

import com.ralviria.recordlib.service.streamer.OnStatusListener;
import com.ralviria.recordlib.service.streamer.preview.PreviewRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class CameraRenderer extends PreviewRenderer {
    private CameraEncoder cameraEncoder;
    private boolean firstFrame = true;
    private OnStatusListener statusListener;

    public CameraRenderer(CameraEncoder vSource) {
        this.cameraEncoder = vSource;
        init(cameraEncoder.getConfig());
    }

    public void setStatusListener(OnStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setFirstFrame(boolean firstFrame) {
        this.firstFrame = firstFrame;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        super.onDrawFrame(gl);
        // Until the encoder reports its preview ready, only the base drawing runs, so the
        // first-frame report and the texture update wait as well.
        if (!cameraEncoder.isPreviewReady()) {
            return;
        }
        // report the first drawn frame once
        if (firstFrame && statusListener != null){
            // Status code 1000 is sent with zero arguments and no data, and only once;
            // setFirstFrame(true) makes it fire again on the next ready frame.
            statusListener.onStatus(1000, 0, 0, null);
            firstFrame = false;
        }
        cameraEncoder.getSurfaceTexture().getTransformMatrix(transformMatrix);

        if (useSecondaryTexture()) {
            textureDrawer.draw(secondaryTextureId, matrixAdjuster.adjust(transformMatrix));
        } else {
            textureDrawer.draw(textureId, matrixAdjuster.adjust(transformMatrix));
        }
        if (overlay != null)
            overlay.draw();
        try {
            // The update runs after drawing, so each frame draws the image latched on the previous
            // call; a failure is printed and the frame is not retried.
            cameraEncoder.getSurfaceTexture().updateTexImage();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        if (cameraEncoder != null) {
            cameraEncoder.onSurfaceChanged();
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        // The id is read only after the base class's own surface setup has run.
        cameraEncoder.setTextureId(textureId);

    }

}
