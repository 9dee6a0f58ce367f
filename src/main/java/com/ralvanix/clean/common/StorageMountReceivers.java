/*
 * Adds and removes a receiver for media mount and unmount broadcasts. Each register call needs a
 * matching unregister call with the same receiver.
 */
package com.ralvanix.clean.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers a screen's receiver for storage mount changes.
 */
public class StorageMountReceivers {
    public static void register(Context context, BroadcastReceiver receiver) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        // These broadcasts carry a file: data URI, and a filter without that scheme would not
        // match them.
        filter.addDataScheme("file");
        context.registerReceiver(receiver, filter);
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        context.unregisterReceiver(receiver);
    }
}
