/*
 * Each run compares the device-wide transmit and receive byte totals from TrafficStats with the
 * previous samples kept on MainActivity. The difference is the traffic since the last run, about
 * one second earlier. It then saves the new samples as the next baseline and reposts itself on
 * memoryTextView.
 */
package com.ralvanix.clean.main;

import android.net.TrafficStats;
import android.widget.TextView;

import com.ralvanix.clean.common.util.MemoryUsage;

/**
 * Refreshes memory, battery temperature and network speed once per second while memoryTextView
 * exists.
 */
class TrafficStatsUpdater implements Runnable {
    final MainActivity activity;
    private final TextView uploadText;
    private final TextView downloadText;

    TrafficStatsUpdater(MainActivity activity, TextView uploadText, TextView downloadText) {
        this.activity = activity;
        this.uploadText = uploadText;
        this.downloadText = downloadText;
    }

    /**
     * Divides by 1024 each time the value exceeds 900, up to three times. Example: 1,500,000 bytes
     * gives 1464.8 KB, which is still above 900, so it becomes 1.43 and prints as 1MB/S.
     */
    private String formatSpeed(long bytes) {
        float f = bytes;
        String unit = "B/S";
        if (f > 900.0F) {
            f /= 1024.0F;
            unit = "KB/S";
        }
        if (f > 900.0F) {
            f /= 1024.0F;
            unit = "MB/S";
        }
        if (f > 900.0F) {
            f /= 1024.0F;
            unit = "GB/S";
        }
        // %.0f rounds to a whole number, so 0.93 KB/S prints as 1KB/S.
        return new StringBuilder().append(String.format("%.0f", Float.valueOf(f))).append(unit).toString();
    }

    public void run() {
        long toEnd = 0;
        long fromStart = 0;
        if (this.activity.memoryTextView != null) {
            // The memory line shows MemoryUsage's usage percent through the activity's formatter.
            this.activity.memoryTextView.setText(this.activity.formatPercent(MemoryUsage.getUsagePercent(this.activity)));

            int level = CleanApplication.batteryTemperature;
            // batteryTemperature holds the raw value (BatteryReceiver); dropping digits
            // brings it into 0..100. Example: 315 tenths of a degree become 31.
            while (level > 100) {
                level = level / 10;
            }
            // The temperature is written into storageTextView.
            this.activity.storageTextView.setText(this.activity.formatTemperature(level));
            toEnd = TrafficStats.getTotalTxBytes();//  流量
            fromStart = TrafficStats.getTotalRxBytes();
            // A total below the stored baseline, such as TrafficStats returning -1 when
            // unsupported, leaves the previous upload text unchanged.
            if (toEnd >= this.activity.txBytesAtStart) {
                this.uploadText.setText("↑" + formatSpeed(toEnd - this.activity.txBytesAtStart));
            }
            if (fromStart >= this.activity.rxBytesAtStart) {
                this.downloadText.setText("↓" + formatSpeed(fromStart - this.activity.rxBytesAtStart));
            }
            // The baselines are replaced even when a text was skipped, so the next interval is
            // measured from these samples.
            this.activity.rxBytesAtStart = fromStart;
            this.activity.txBytesAtStart = toEnd;
            this.activity.trafficTimestamp = System.currentTimeMillis();
            // Reposting on memoryTextView keeps a one-second loop; once memoryTextView is null,
            // nothing is posted and the loop ends.
            this.activity.memoryTextView.postDelayed(this, 1000L);
            return;
        }
    }
}
