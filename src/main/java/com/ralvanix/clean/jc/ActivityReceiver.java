/*
 * Broadcast receiver that keeps a reference to the junk collection activity. Its onReceive takes
 * no action for any broadcast.
 */
package com.ralvanix.clean.jc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ActivityReceiver
        extends BroadcastReceiver {
    final JunkCollectionActivity activity;

    ActivityReceiver(JunkCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context ctx, Intent intent) {
    }
}
