/*
 * Wraps an Android Surface as an EGL window surface, can recreate that surface on another EglCore,
 * and releases both the EGL surface and the Surface.
 */
package com.ralviria.recordlib.service.hardware;

import android.view.Surface;

public class WindowSurface extends EglSurfaceBase {
    private Surface surface;


    public WindowSurface(EglCore eglCore, Surface surface) {
        super(eglCore);
        createWindowSurface(surface);
        this.surface = surface;
    }

    public void setRenderTarget(EglCore eglCore) {
        if (surface == null) {
            throw new RuntimeException("not yet implemented for SurfaceTexture");
        }
        this.eglCore = eglCore;
        createWindowSurface(surface);
    }

    public void releaseSurface() {
        releaseEglSurface();
        if (surface != null) {
            surface.release();
            // With surface set to null, a later setRenderTarget throws.
            surface = null;
        }
    }
}
