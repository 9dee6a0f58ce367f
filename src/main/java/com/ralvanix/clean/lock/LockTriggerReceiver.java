/*
 * Handles the broadcasts LockStateMonitor registers: it updates the monitor's screen, call and
 * cover state and schedules the lock and unlock-clean screens. On screen-on and charger
 * connection, if no call is active, the choice is made in this order: boost_charging first, then
 * lock mode 1, then an enabled schedule whose open and close values differ. Each choice posts its
 * own launch task 2010 ms later. Charger connection also requires a home launcher in the
 * foreground. A closed cover sends a finish-quick-charging broadcast, and user unlock posts the
 * unlock-clean task after 3 s.
 */
package com.ralvanix.clean.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.ralvanix.clean.common.BatteryInfo;
import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.main.CleanApplication;

class LockTriggerReceiver extends BroadcastReceiver
{
  /**
   * LockStateMonitor passes itself for both fields. inCall and homePackages are written through
   * monitor, and the remaining state through lockState.
   */
  final LockStateMonitor monitor;
  final LockStateMonitor lockState;
  
  LockTriggerReceiver(LockStateMonitor monitor, LockStateMonitor lockState)
  {
    this.lockState = lockState;
    this.monitor = monitor;
  }
  
  public void onReceive(final Context context, Intent intent)
  {
    final String str = intent.getAction();
    CleanApplication app = (CleanApplication) lockState.service.getApplication();
    if ("android.intent.action.SCREEN_ON".equals(str))
    {
      lockState.screenOn = true;
      // The preference lookup is given false as its default, so an unset boost_charging behaves as
      // disabled.
      boolean enable = ((Boolean) AdStatistics.getPreference(context, "config","boost_charging",Boolean.class,false)).booleanValue();
      int mode = AdStatistics.getLockMode(context);
      monitor.inCall = AdStatistics.isInCall(context);
      if(!monitor.inCall) {
          if (enable) {
              // new Handler() binds to the calling thread's looper, which is the main thread for
              // this receiver, so the task runs there 2010 ms later.
              new Handler().postDelayed(new LockLaunchTask(this, context, str), 2010);
          } else if (mode == 1) {
              new Handler().postDelayed(new LockLaunchDelayedTask(this, context, str), 2010);
          } else if (AdStatistics.isScheduleEnabled(context)) {
              final int open = AdStatistics.getScheduleOpen(context);
              final int close = AdStatistics.getScheduleClose(context);
              // Equal open and close values mean no schedule, so nothing is launched. For example,
              // open 8 and close 8 posts no task. The task's constructor takes close before open.
              if (open != close) {
                  BatteryInfo.getInstance(context).requestConfig();
                  new Handler().postDelayed(new ScheduledLockLaunchTask(this, context, close, open, str), 2010L);
              }
          }
      }
    }
    else if ("android.intent.action.ACTION_POWER_CONNECTED".equals(str))
    {
        boolean enable = ((Boolean) AdStatistics.getPreference(context, "config","boost_charging",Boolean.class,false)).booleanValue();
        int mode = AdStatistics.getLockMode(context);
        monitor.inCall = AdStatistics.isInCall(context);
        if (!monitor.inCall) {
            // Reloaded here so that launchers installed after the monitor was built count in the
            // foreground check that follows.
            monitor.homePackages = monitor.loadHomePackages();
            // Charger launches happen only when a home launcher is in the foreground. On screen-on
            // there is no such check.
            if (monitor.isHomeForeground()) {
                if (enable) {
                    new Handler().postDelayed(new LockLaunchTask(this, context, str), 2010);
                } else {
                    if (mode == 1) {
                        new Handler().postDelayed(new LockLaunchDelayedTask(this, context, str), 2010);
                        return;
                    }
                    if (AdStatistics.isScheduleEnabled(context)) {
                        final int open = AdStatistics.getScheduleOpen(context);
                        final int close = AdStatistics.getScheduleClose(context);
                        if (open != close) {
                            BatteryInfo.getInstance(context).requestConfig();
                            new Handler().postDelayed(new ScheduledLockLaunchTask(this, context, close, open, str), 2010L);
                        }
                    }
                }
            }
        }
    }
    else if ("android.intent.action.SCREEN_OFF".equals(str))
    {
      // Screen-off only records the state; it schedules nothing.
      lockState.screenOn = false;
    }
    else if (str.equals("com.samsung.cover.OPEN"))
    {
      // A missing extra reads as closed, which also sends the finish broadcast below.
      lockState.coverOpen = intent.getBooleanExtra("coverOpen",false);
      if (!lockState.coverOpen)
          lockState.service.sendBroadcast(new Intent("com.ralvanix.clean.action_finish_quick_charging"));
    }
    else if (str.equals("com.samsung.ssrm.COVER_OPEN"))
    {
      lockState.coverOpen = intent.getBooleanExtra("coverOpen",false);
      if (!lockState.coverOpen)
          lockState.service.sendBroadcast(new Intent("com.ralvanix.clean.action_finish_quick_charging"));
    }
    else if (str.equals("com.huawei.android.cover.STATE"))
    {
      lockState.coverOpen = intent.getBooleanExtra("coverOpen",false);
      if (!lockState.coverOpen)
          lockState.service.sendBroadcast(new Intent("com.ralvanix.clean.action_finish_quick_charging"));
    }
    else if (str.equals("com.lge.android.intent.action.ACCESSORY_COVER_EVENT"))
    {
      // LG reports the cover state as an int. Only 0, which is also the default when the extra is
      // absent, counts as open; any other value counts as closed.
      lockState.coverOpen = (0 == intent.getIntExtra("com.lge.intent.extra.ACCESSORY_COVER_STATE",0));
      if (!lockState.coverOpen)
          lockState.service.sendBroadcast(new Intent("com.ralvanix.clean.action_finish_quick_charging"));
    }
    else if (str.equals("android.intent.action.USER_PRESENT"))
    {
      boolean enable = ((Boolean)AdStatistics.getPreference(context, "config","boost_charging",Boolean.class,false)).booleanValue();
      // Either setting is enough. The unlock-clean task waits 3000 ms, longer than the 2010 ms
      // lock delay.
      if (enable || AdStatistics.isUnlockCleanEnabled(context))
      {
        new Handler().postDelayed(new UnlockCleanLaunchTask(this, context), 3000L);
      }
    }
  }
}
