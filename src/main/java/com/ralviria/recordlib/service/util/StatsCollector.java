package com.ralviria.recordlib.service.util;

/**
 * Type of the streamer's statistics object (getStats, getCameraProxy); no values are read from it.
 */
public class StatsCollector {
}
