/*
 * Background loop started in onStart. Every 200 ms it starts CleanLocalService and posts a
 * RefreshEvent until asyncDone or finished is set. Then, only if the activity is still alive and
 * the scan has not completed, it marks the scan complete and posts ScanEndEvent once.
 */
package com.ralvanix.clean.auto;

import android.content.Intent;
import android.os.SystemClock;

import com.ralvanix.clean.common.CleanLocalService;
import com.ralvanix.clean.jc.model.RefreshEvent;
import com.ralvanix.clean.jc.model.ScanEndEvent;

import org.greenrobot.eventbus.EventBus;

class ServiceKeeper implements Runnable {
    final AutoCleanAct activity;

    ServiceKeeper(AutoCleanAct activity) {
        this.activity = activity;
    }

    public final void run() {
        while (true) {
            if ((activity.asyncDone) || (this.activity.finished)) {
                if ((!this.activity.scanComplete) && (!this.activity.finished)) {
                    this.activity.scanComplete = true;
                    EventBus.getDefault().post(new ScanEndEvent());
                }
                return;
            }
            SystemClock.sleep(200L);
            this.activity.startService(new Intent(this.activity, CleanLocalService.class));
            EventBus.getDefault().post(new RefreshEvent());
        }
    }
}
