/*
 * Runnable that can be posted to defer starting FloatingManager's worker; run relies on
 * CleanApplication's static appContext already being set.
 */
package com.ralvanix.clean.main;

import com.ralvanix.clean.proto.FloatingManager;

class DelayedStartTask implements Runnable {
    final CleanApplication app;

    DelayedStartTask(CleanApplication app) {
        this.app = app;
    }

    @Override
    public void run() {
        FloatingManager.getInstance(CleanApplication.appContext,CleanApplication.class.getSimpleName()).startWorker();
    }
}
