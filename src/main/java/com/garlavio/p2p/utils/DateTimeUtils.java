/*
 * Formats a count of seconds as zero-padded hours, minutes and seconds; 3725 gives 01:02:05.
 */
package com.garlavio.p2p.utils;

import java.util.Locale;

public class DateTimeUtils {

    /**
     * Seconds as hours:minutes:seconds.
     */
    public static String formatTime2(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
