package com.ralviria.recordlib.service.util.audio;

/**
 * Filters each recorded microphone buffer; returns the samples to use.
 */
public interface OnNoiseSuppressionListener {
    short[] OnFilterNosie(short[] data, int nReadSize);
}
