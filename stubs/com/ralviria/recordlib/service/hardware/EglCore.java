// Stand-in for the streaming library's EGL context holder; EGL cannot run here and no member is
// called, so it is only the type.
package com.ralviria.recordlib.service.hardware;

public class EglCore {
}
