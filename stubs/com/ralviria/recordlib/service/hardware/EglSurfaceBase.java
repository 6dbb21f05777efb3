// Stand-in for the streaming library's EGL window surface base; EGL cannot run here, so it only
// remembers the native window it was given.
package com.ralviria.recordlib.service.hardware;

public class EglSurfaceBase {
    protected EglCore eglCore;
    private Object window;

    protected EglSurfaceBase(EglCore eglCore) {
        this.eglCore = eglCore;
    }

    public void createWindowSurface(Object surface) {
        window = surface;
    }

    public void releaseEglSurface() {
        window = null;
    }
}
