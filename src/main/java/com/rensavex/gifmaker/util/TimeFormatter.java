/*
 * Formats times for display: mm:ss clock text from milliseconds, and a label plus the whole
 * seconds of a chosen range.
 */
package com.rensavex.gifmaker.util;

import java.util.Locale;

public class TimeFormatter {

    /**
     * mm:ss of a time in milliseconds, e.g. 65000 gives 01:05.
     */
    public static String formatTime(int ms) {
        // Integer division drops part-seconds, so 1999 ms shows as 00:01, and minutes are not
        // capped, so 3600000 ms gives 60:00.
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * The label followed by the length of the range in seconds, e.g. "裁剪时长：2秒".
     */
    public static String formatDuration(String label, int endSec, int startSec) {
        return label + (endSec - startSec) + "秒";
    }
}
