// Stand-in for the GL image filter type of the streaming library (GPU effects on the camera
// picture); GL cannot run here and no filter member is called, so it is only the type.
package com.ralviria.recordlib.service.hardware.ksyfilter;

public class KSYImageFilter {
}
