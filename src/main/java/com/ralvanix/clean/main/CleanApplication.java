package com.ralvanix.clean.main;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.marswin89.marsdaemon.DaemonClient;
import com.marswin89.marsdaemon.DaemonConfigurations;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.ralvanix.clean.common.model.ScanResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: shared state of the screens, the keep-alive daemon, the ad SDK init and the
 * delayed config sync.
 */
public class CleanApplication extends Application {
    /**
     * Set in onCreate. Static readers before that see null.
     */
    public static CleanApplication instance;
    public static Context appContext;
    /** Who woke the process: 1 splash, 2 package event, 3 support-service broadcast. */
    public static int wakeSource;
    /** Last battery temperature (tenths of a degree) from BatteryReceiver. */
    public static int batteryTemperature;
    /** The items of the last boost, for the result screen. */
    public static ArrayList<ScanResult> lastBoostItems;

    private Tracker tracker;
    private List<?> lastJunkList;
    private long startTime;
    long lastBoostTime, lastCleanSize, lastBoostSize;

    /**
     * Android creates an Application in every process of the app, so this also runs in :process1
     * and :process2, each paired with its own service and receiver.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        String daemon = "com.marswin89.marsdaemon.service.";
        new DaemonClient(new DaemonConfigurations(
                new DaemonConfigurations.DaemonConfiguration(base.getPackageName() + ":process1", daemon + "Service1", daemon + "Receiver1"),
                new DaemonConfigurations.DaemonConfiguration(base.getPackageName() + ":process2", daemon + "Service2", daemon + "Receiver2"),
                new DaemonListener(this))).onAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        // Statics are assigned first, so code reached from the rest of onCreate can use them.
        instance = this;
        appContext = getApplicationContext();
        super.onCreate();
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        sdk.init(sdk.getMVConfigurationMap("YOUR_MOBVISTA_APP_ID", "YOUR_MOBVISTA_APP_KEY"), this);
        // The Handler is bound to the main looper, and the config sync starts 5 s after onCreate,
        // off the launch path.
        new Handler().postDelayed(new DelayedStartTask(this), 5000);
    }

    /**
     * Synchronized so two threads asking at once get the same lazily built tracker.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker("YOUR_GA_TRACKING_ID");
        }
        return tracker;
    }

    public SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /** The installed packages, keyed by package name. */
    public Map<String, ?> getInstalledApps() {
        // Values are APK paths (sourceDir). Flag 0 asks for the basic ApplicationInfo fields only.
        HashMap<String, String> map = new HashMap<>();
        for (ApplicationInfo info : getPackageManager().getInstalledApplications(0)) {
            map.put(info.packageName, info.sourceDir);
        }
        return map;
    }

    public void onListChanged(List<?> list) {
        lastJunkList = list;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long time) {
        startTime = time;
    }

    public void onBoostFinished() {
        lastBoostTime = System.currentTimeMillis();
    }

    /** Size of the last junk clean, in bytes. */
    public void setLastCleanSize(long size) {
        lastCleanSize = size;
    }

    /** Size freed by the last boost, in bytes. */
    public void setLastBoostSize(long size) {
        lastBoostSize = size;
    }

    /** No one subscribes to an init event, so there is nothing to post. */
    public static void postInitEvent() {
    }
}
