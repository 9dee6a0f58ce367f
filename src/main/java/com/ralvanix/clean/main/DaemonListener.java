/*
 * Receives marsdaemon's daemon lifecycle callbacks for CleanApplication; all three callbacks have
 * empty bodies, so start and death events trigger no action.
 */
package com.ralvanix.clean.main;

import android.content.Context;

import com.marswin89.marsdaemon.DaemonConfigurations;

class DaemonListener implements DaemonConfigurations.DaemonListener {
    final CleanApplication app;

    DaemonListener(CleanApplication app) {
        this.app = app;
    }

    @Override
    public void onPersistentStart(Context context) {
    }

    @Override
    public void onDaemonAssistantStart(Context context) {
    }

    @Override
    public void onWatchDaemonDaed() {
    }
}
