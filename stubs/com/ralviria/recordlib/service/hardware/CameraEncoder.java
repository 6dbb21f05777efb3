// Stand-in for the streaming library's GL camera encoder source (camera SurfaceTexture feeding the
// MediaCodec video encoder); GL cannot run here, so its preview never becomes ready.
package com.ralviria.recordlib.service.hardware;

import android.graphics.SurfaceTexture;

import com.ralviria.recordlib.service.core.KSYStreamerConfig;

public class CameraEncoder {
    private final KSYStreamerConfig config;
    private SurfaceTexture surfaceTexture;
    private int textureId;

    public CameraEncoder(KSYStreamerConfig config) {
        this.config = config;
    }

    public KSYStreamerConfig getConfig() {
        return config;
    }

    public boolean isPreviewReady() {
        return surfaceTexture != null;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void onSurfaceChanged() {
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }
}
