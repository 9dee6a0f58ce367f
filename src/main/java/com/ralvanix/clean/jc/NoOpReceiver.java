/*
 * Broadcast receiver whose onReceive does nothing, so any broadcast it is registered for is
 * received and dropped.
 */
package com.ralvanix.clean.jc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NoOpReceiver
        extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
