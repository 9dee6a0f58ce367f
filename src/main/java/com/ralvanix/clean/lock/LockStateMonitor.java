/*
 * Process-wide singleton that tracks screen, cover and call state for the lock feature. Its
 * constructor registers a LockTriggerReceiver at top priority for screen, unlock, power, boot and
 * vendor cover broadcasts, and a PhoneCallStateListener for call state. Both receive this object
 * and write into its package-private fields. It also caches the package names of home launchers,
 * which isHomeForeground compares against the foreground process or task. release unregisters both
 * listeners and drops the instance, so the next getInstance builds a new monitor.
 */
package com.ralvanix.clean.lock;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ralvanix.clean.common.CleanSupportService;

import java.util.ArrayList;
import java.util.List;

public class LockStateMonitor {

    /**
     * Creates the monitor on the first call. Later calls return the existing instance and ignore
     * their service argument.
     */
    public static LockStateMonitor getInstance(CleanSupportService service) {
        if (instance != null) {
            return instance;
        } else {
            instance = new LockStateMonitor(service);
            return instance;
        }
    }

    /**
     * Starts true and is overwritten by LockTriggerReceiver from vendor cover broadcasts.
     */
    boolean coverOpen = true;

    boolean active = false;

    private static LockStateMonitor instance = null;
    /**
     * Assumed on at start. The receiver sets it on SCREEN_ON and clears it on SCREEN_OFF.
     */
    boolean screenOn = true;

    /**
     * Refreshed from AdStatistics.isInCall by the receiver before it decides whether to launch
     * anything.
     */
    boolean inCall;
    CleanSupportService service;

    private TelephonyManager telephonyManager;
    /**
     * Package names of the activities that answer the HOME intent. They are filled here and
     * replaced on each charger connection.
     */
    List homePackages;

    /**
     * Field initializers run before the constructor body, so this listener exists by the time the
     * constructor registers it.
     */
    PhoneStateListener phoneListener = new PhoneCallStateListener(this, this);

    private LockStateMonitor(CleanSupportService service) {
        this.service = service;
        coverOpen = true;
        active = false;
        screenOn = true;

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        // Power state changes
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_BOOT_COMPLETED);
        // Vendor cover broadcasts. Their handlers in LockTriggerReceiver update coverOpen.
        filter.addAction("com.samsung.cover.OPEN");

        filter.addAction("com.samsung.ssrm.COVER_OPEN");
        filter.addAction("com.huawei.android.cover.STATE");
        filter.addAction("com.lge.android.intent.action.ACCESSORY_COVER_EVENT");

        // Integer.MAX_VALUE puts this receiver at the highest priority for ordered broadcasts.
        filter.setPriority(Integer.MAX_VALUE);
        this.service.registerReceiver(receiver, filter);

        telephonyManager = (TelephonyManager) this.service.getSystemService(Context.TELEPHONY_SERVICE);
        // Call-state changes go to phoneListener until release().
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

        // Captured once here. LockTriggerReceiver reloads it on every charger connection.
        homePackages = loadHomePackages();
    }

    /**
     * Queries activities for MAIN with the HOME category, limited to default matches, and returns
     * their package names in resolver order. The list is empty if nothing matches. A package with
     * several home activities appears more than once.
     */
    final List loadHomePackages() {
         List localArrayList = new ArrayList();
         PackageManager localPackageManager = service.getPackageManager();
         Intent localIntent = new Intent("android.intent.action.MAIN");
         localIntent.addCategory("android.intent.category.HOME");
         List resolveInfoList = localPackageManager.queryIntentActivities(localIntent, PackageManager.MATCH_DEFAULT_ONLY);
         for (int i = 0; i < resolveInfoList.size(); i++)
            localArrayList.add(((ResolveInfo) resolveInfoList.get(i)).activityInfo.packageName);
         return localArrayList;
    }

    /**
     * Although this is declared after the constructor, it is initialized before the constructor
     * body runs, so registerReceiver never gets null here.
     */
    private final BroadcastReceiver receiver = new LockTriggerReceiver(this, this);

    /**
     * Clears the singleton first. If unregistering fails, for example because the receiver is
     * already unregistered, the error is only printed and the call-state listener is still
     * removed.
     */
    public void release() {
        this.instance = null;
        try {
            service.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * From API 20 on, it checks the process name of the first entry from getRunningAppProcesses.
     * Below that, it checks the top activity's package in the single most recent task. It returns
     * false when the service is null, when the list is null or empty, or when the name is not in
     * homePackages.
     */
    public boolean isHomeForeground() {
        boolean foundHome = false;
        if (service != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                ActivityManager am = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
                if (procs == null || procs.size() == 0) {
                    foundHome = false;
                } else {
                    if (homePackages.contains(procs.get(0).processName)) {
                        foundHome = true;
                    }
                }
            } else {
                ActivityManager am = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> infos = am.getRunningTasks(1);
                if (infos == null || infos.size() == 0) {
                    foundHome = false;
                } else {
                    if (homePackages.contains(infos.get(0).topActivity.getPackageName())) {
                        foundHome = true;
                    }
                }
            }
        }

        return foundHome;
    }

}
