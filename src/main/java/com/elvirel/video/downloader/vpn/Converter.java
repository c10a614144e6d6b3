package com.elvirel.video.downloader.vpn;

import java.util.Locale;

/**
 * Byte counts as text for the traffic labels.
 */
public class Converter {

    /**
     * Counts from KiB up, in the form of the screen's zero text "0.0 KIB"; si counts in steps of
     * 1000 instead of 1024.
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        int exp = 1;
        while (exp < 6 && bytes >= Math.pow(unit, exp + 1)) {
            exp++;
        }
        return String.format(Locale.US, "%.1f %c%sB", bytes / Math.pow(unit, exp), "KMGTPE".charAt(exp - 1), si ? "" : "I");
    }

    public static long megabyteCount(long bytes) {
        return bytes / (1024L * 1024L);
    }
}
