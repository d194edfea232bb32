package com.elrilin.jpgonganonline.utils.audio;

import java.util.Locale;

/**
 * Formats a recording length.
 */
public class TimeUtils {

    /** Milliseconds as "mm:ss", e.g. 2500 gives "00:02" and 75000 gives "01:15". */
    public static String long2String(long millis) {
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
