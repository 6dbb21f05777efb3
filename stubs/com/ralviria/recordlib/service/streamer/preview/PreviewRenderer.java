// Stand-in for the streaming library's GL preview renderer (base of the hardware path's
// CameraRenderer): texture ids, transform matrix, drawer, matrix adjuster and overlay. GL cannot run
// here, so drawing does nothing and the matrix is used as it is.
package com.ralviria.recordlib.service.streamer.preview;

import android.opengl.GLSurfaceView;

import com.ralviria.recordlib.service.core.KSYStreamerConfig;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class PreviewRenderer implements GLSurfaceView.Renderer {
    protected float[] transformMatrix = new float[16];
    protected int textureId;
    protected int secondaryTextureId;
    protected TextureDrawer textureDrawer = new TextureDrawer();
    protected MatrixAdjuster matrixAdjuster = new MatrixAdjuster();
    protected Overlay overlay;

    protected void init(KSYStreamerConfig config) {
    }

    protected boolean useSecondaryTexture() {
        return false;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    protected static class TextureDrawer {
        public void draw(int texture, float[] matrix) {
        }
    }

    protected static class MatrixAdjuster {
        public float[] adjust(float[] matrix) {
            return matrix;
        }
    }

    protected static class Overlay {
        public void draw() {
        }
    }
}
