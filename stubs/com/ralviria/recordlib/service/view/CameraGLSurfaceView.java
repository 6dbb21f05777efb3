// Stand-in for the streaming library's GL camera preview view. It sets no renderer, so no GL thread
// starts; its surface callbacks are kept from the GL thread that is not there, and it remembers the
// streamer it shows.
package com.ralviria.recordlib.service.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.ralviria.recordlib.service.core.Streamer;

public class CameraGLSurfaceView extends GLSurfaceView {
    private Streamer client;

    public CameraGLSurfaceView(Context context) {
        super(context);
    }

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClient(Streamer client) {
        this.client = client;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
    }
}
