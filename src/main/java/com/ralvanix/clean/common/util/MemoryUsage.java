/*
 * Percentage of device memory in use.
 */
package com.ralvanix.clean.common.util;

import android.content.Context;

public class MemoryUsage {
    /** Memory in use, in percent. */
    public static int getUsagePercent(Context context) {
        long total = MemoryUtils.getTotalMemory();
        // For example, 4 GB total with 1 GB available gives 300 * 100 / 400, which is 75.
        return (int) ((total - MemoryUtils.getAvailableMemory(context)) * 100 / total);
    }
}
