// Stand-in for the GL filter base class of the streaming library (RecordingStreamer extends it and
// overrides nothing); GL cannot run here, so it is an empty base.
package com.ralviria.recordlib.service.hardware.ksyfilter;

public class FilterBase {
}
