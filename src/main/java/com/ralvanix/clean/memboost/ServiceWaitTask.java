/*
 * Loop that starts CleanLocalService and posts a RefreshEvent every 200 ms until the activity
 * reports the async step done or is destroyed. ProcessManager answers each RefreshEvent with an
 * AsyncEvent. After the loop a ScanEndEvent is posted, unless it was posted before.
 */
package com.ralvanix.clean.memboost;

import android.content.Intent;
import android.os.SystemClock;

import com.ralvanix.clean.common.CleanLocalService;
import com.ralvanix.clean.jc.model.RefreshEvent;
import com.ralvanix.clean.jc.model.ScanEndEvent;

import org.greenrobot.eventbus.EventBus;

class ServiceWaitTask implements Runnable {
  final PBActivity activity;

  ServiceWaitTask(PBActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    // 等待服务就绪后再发起扫描
    while (!activity.asyncDone && !activity.destroyed) {
      // SystemClock.sleep blocks the running thread, so this task must run off the UI thread.
      SystemClock.sleep(200L);
      Intent localIntent = new Intent(activity, CleanLocalService.class);
      activity.startService(localIntent);
      EventBus.getDefault().post(new RefreshEvent());
    }
    if (!activity.sorted && !activity.destroyed) {
      // sorted is set before the post, so a later run skips it.
      activity.sorted = true;
      EventBus.getDefault().post(new ScanEndEvent());
    }
  }
}
