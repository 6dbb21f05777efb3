// Stand-in for the streaming library's muxer sink type of the hardware encoders; no member is called.
package com.ralviria.recordlib.service.hardware;

public interface MediaSink {
}
