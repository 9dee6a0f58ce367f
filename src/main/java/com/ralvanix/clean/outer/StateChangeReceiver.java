package com.ralvanix.clean.outer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Package added/removed (and start_support_service): hands the event to PackageChangeTask, which
 * opens the OutCleanActivity popup. App updates (EXTRA_REPLACING) are not shown.
 */
public class StateChangeReceiver extends BroadcastReceiver {
    String appName;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Intents without an action end here, and so do the remove and add broadcasts of an app
        // update.
        if (intent.getAction() == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            return;
        }
        // Data has the form package:<name>. Broadcasts without data pass a null package name.
        String packageName = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
        Intent listenerIntent = new Intent(context, OutCleanActivity.class);
        listenerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        new PackageChangeTask(this, intent, context, packageName, listenerIntent).execute();
    }
}
