/*
 * Reads total memory from the kernel, available memory from ActivityManager, and per-process PSS,
 * all in bytes.
 */
package com.ralvanix.clean.common.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;

/** Memory figures in bytes. */
public class MemoryUtils {
    /**
     * Cached MemTotal in bytes. It stays 0 after a failed read, so the next call tries again.
     */
    private static long total;

    /** MemTotal of /proc/meminfo; never 0, as callers divide by it. */
    public static synchronized long getTotalMemory() {
        if (total == 0) {
            try {
                BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
                try {
                    for (String line; (line = reader.readLine()) != null; ) {
                        if (line.startsWith("MemTotal:")) {
                            // A line such as "MemTotal: 3895000 kB" keeps only its digits,
                            // 3895000, and is converted from kB to bytes by multiplying by 1024.
                            total = Long.parseLong(line.replaceAll("\\D+", "")) * 1024L;
                            break;
                        }
                    }
                } finally {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without a value from the file, the JVM's heap total is returned, and it is not cached.
        return total > 0 ? total : Runtime.getRuntime().totalMemory();
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.availMem;
    }

    /** Proportional set size of a process. */
    public static long getProcessMemory(Context context, int pid) {
        android.os.Debug.MemoryInfo[] infos = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .getProcessMemoryInfo(new int[] {pid});
        // getTotalPss is in kB, so it is multiplied by 1024 to give bytes. No results gives 0.
        return infos == null || infos.length == 0 ? 0 : infos[0].getTotalPss() * 1024L;
    }
}
