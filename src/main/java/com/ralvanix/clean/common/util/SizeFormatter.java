package com.ralvanix.clean.common.util;

import java.util.Locale;

/** Byte counts shown as KB, MB or GB. */
public class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};
    /**
     * Only written through setUsedMemory.
     */
    static long usedMemory;

    /** 1 = KB, 2 = MB, 3 = GB. */
    public static int getUnitIndex(long bytes) {
        // Anything under 1 MB uses KB, so 500 bytes show as "0KB".
        return bytes >= 1L << 30 ? 3 : bytes >= 1L << 20 ? 2 : 1;
    }

    /** The number in the unit of {@link #getUnitIndex}: whole KB, MB and GB to one decimal. */
    public static String formatValue(long bytes) {
        int unit = getUnitIndex(bytes);
        double value = bytes / (double) (1L << (10 * unit));
        // 1,572,864 bytes give "1.5" (MB). KB values are truncated, so 2,047 bytes give "1".
        return unit == 1 ? String.valueOf((long) value) : String.format(Locale.US, "%.1f", value);
    }

    public static String format(long bytes) {
        return formatValue(bytes) + UNITS[getUnitIndex(bytes)];
    }

    public static void setUsedMemory(long bytes) {
        usedMemory = bytes;
    }
}
