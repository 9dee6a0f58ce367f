/*
 * Polls in a loop on whatever thread runs it. Every 200 ms it starts CleanLocalService again and
 * posts progress and refresh events. It stops when the activity reports both scanFinished and
 * cleanFinished, first posting a scan start event and then a scan end event. It also stops when
 * the activity is stopped, without posting anything.
 */
package com.ralvanix.clean.jc;

import android.content.Intent;
import android.os.SystemClock;

import com.ralvanix.clean.common.CleanLocalService;
import com.ralvanix.clean.jc.model.ProgressEvent;
import com.ralvanix.clean.jc.model.RefreshEvent;
import com.ralvanix.clean.jc.model.ScanEndEvent;
import com.ralvanix.clean.jc.model.ScanStartEvent;

import org.greenrobot.eventbus.EventBus;

class ServicePollRunnable implements Runnable {
    final JunkCollectionActivity activity;

    ServicePollRunnable(JunkCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The loop blocks with sleep, so it must run off the main thread or the UI would freeze.
        while (true) {
            if (activity.scanFinished &&
                    activity.cleanFinished) {
                EventBus.getDefault().post(
                        new ScanStartEvent());
                EventBus.getDefault().post(
                        new ScanEndEvent());
                return;
            }
            if (activity.stopped) {
                return;
            }

            SystemClock.sleep(200L);
            // Starting an already running service delivers another start command to it, so each
            // pass pokes the service.
            activity.startService(new Intent(
                    activity, CleanLocalService.class));

            EventBus.getDefault().post(
                    new ProgressEvent());
            EventBus.getDefault().post(
                    new RefreshEvent());
        }

    }
}
