/*
 * Static helpers around SharedPreferences. A generic getter and setter choose the typed call from
 * a Class object or from the value's type. The fixed keys of the "config" file hold the lock,
 * clean and sync settings the server sends, and a separate file keeps app names by package.
 * Ad-show counts live only in memory between reports. The remaining helpers read device state and
 * facts about this app from CleanApplication.appContext, which must be set before those calls.
 */
package com.ralvanix.clean.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.util.DisplayMetrics;

import com.ralvanix.clean.main.CleanApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Preferences (file "config" by the callers), ad-show counts, the settings the config sync brings
 * and the app facts it reports.
 */
public class AdStatistics {
    /**
     * The file read and written by the private config and put helpers.
     */
    private static final String CONFIG = "config";
    /**
     * Held in memory only, so counts are lost when the process ends. Access goes through the
     * synchronized methods, which share the class lock.
     */
    private static final HashMap<String, Integer> shows = new HashMap<String, Integer>();

    /** The default goes through {@code type}, so (Long.class, 0) gives 0L. */
    public static Object getPreference(Context context, String file, String key, Class<?> type, Object def) {
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences prefs = context.getSharedPreferences(file, 0);
        // Types are compared by identity, and for Boolean.class the default must be a Boolean. Any
        // other type, String included, takes the string branch.
        if (type == Boolean.class) return prefs.getBoolean(key, (Boolean) def);
        // A Number default is converted, for example (Integer.class, 5L) gives the int 5.
        if (type == Integer.class) return prefs.getInt(key, ((Number) def).intValue());
        if (type == Long.class) return prefs.getLong(key, ((Number) def).longValue());
        if (type == Float.class) return prefs.getFloat(key, ((Number) def).floatValue());
        // Reading a key that was stored with another type throws ClassCastException.
        return prefs.getString(key, def == null ? null : def.toString());
    }

    public static void putPreference(Context context, String file, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, 0).edit();
        // The boxed type picks the setter. Any other object is stored as its toString.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        // apply writes to disk in the background, but later reads in this process already see the
        // new value.
        editor.apply();
    }

    private static SharedPreferences config(Context context) {
        return context.getSharedPreferences(CONFIG, 0);
    }

    private static void put(Context context, String key, Object value) {
        putPreference(context, CONFIG, key, value);
    }

    /** Partner ids of the ad rows: 2/8 Facebook, 3/9 AdMob, 4 Mobvista, 1 own ads. */
    public static String getPartnerName(int partner) {
        // Unknown ids give "none".
        switch (partner) {
            case 1: return "ziyou";
            case 2: return "facebook";
            case 3: return "admob";
            case 4: return "mobvista";
            case 8: return "facebook2";
            case 9: return "admob2";
            default: return "none";
        }
    }

    /** Counts shows per network until the next config report reads them ({@link #getShowCount}, {@link #clearShowCounts}). */
    public static synchronized void recordAdShown(String network) {
        // Going through getShowCount makes a first show count as 1. The lock is reentrant, so the
        // nested call does not block.
        shows.put(network, getShowCount(network) + 1);
    }

    public static synchronized int getShowCount(String network) {
        Integer n = shows.get(network);
        return n == null ? 0 : n;
    }

    public static synchronized void clearShowCounts() {
        shows.clear();
    }

    /** Seconds between ad refreshes at a position, as the server sent it (0 = caller's default). */
    public static long getAdInterval(Context context, int position) {
        // Stored as an int and widened to long.
        return config(context).getInt("ad_interval_" + position, 0);
    }

    public static void setAdInterval(Context context, int position, int seconds) {
        put(context, "ad_interval_" + position, seconds);
    }

    // Lock settings from the server.
    public static void setScheduleEnabled(Context context, boolean enabled) {
        put(context, "lock_schedule", enabled);
    }

    public static boolean isScheduleEnabled(Context context) {
        return config(context).getBoolean("lock_schedule", false);
    }

    public static void setScheduleOpen(Context context, int hour) {
        put(context, "lock_schedule_open", hour);
    }

    public static int getScheduleOpen(Context context) {
        return config(context).getInt("lock_schedule_open", 0);
    }

    public static void setScheduleClose(Context context, int hour) {
        put(context, "lock_schedule_close", hour);
    }

    public static int getScheduleClose(Context context) {
        return config(context).getInt("lock_schedule_close", 0);
    }

    public static void setLockMode(Context context, int mode) {
        put(context, "lock_mode", mode);
    }

    public static int getLockMode(Context context) {
        return config(context).getInt("lock_mode", 0);
    }

    public static void setCleanOffered(Context context, boolean on) {
        put(context, "clean_offered", on);
    }

    /**
     * Reads clean_offered, which is a different key from the unlock_clean key that enableClean
     * sets.
     */
    public static boolean shouldEnableClean(Context context) {
        return config(context).getBoolean("clean_offered", false);
    }

    public static void enableClean(Context context) {
        put(context, "unlock_clean", true);
    }

    public static boolean isUnlockCleanEnabled(Context context) {
        return config(context).getBoolean("unlock_clean", false);
    }

    public static void setTimestamp(Context context, int value) {
        put(context, "sync_timestamp", value);
    }

    public static void setCancelled(Context context, boolean value) {
        put(context, "sync_cancelled", value);
    }

    /** The value the server gave at the first report; 0 until then. */
    public static void setFirstReport(Context context, long value) {
        put(context, "first_report", value);
    }

    public static long getFirstReport(Context context) {
        return config(context).getLong("first_report", 0L);
    }

    public static void setLockScreenShowing(Context context, boolean showing) {
        put(context, "lock_screen_showing", showing);
    }

    public static boolean isInCall(Context context) {
        // Any audio mode other than normal counts, for example ringtone or communication mode.
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getMode() != AudioManager.MODE_NORMAL;
    }

    public static boolean isCharging(Context context) {
        // Passing a null receiver only returns the last sticky battery broadcast; nothing stays
        // registered.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // A plugged value of 0 means running on battery. AC, USB and wireless charging all count
        // as charging.
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    public static boolean isServiceRunning(Context context) {
        List<ActivityManager.RunningServiceInfo> services =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(100);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (context.getPackageName().equals(info.service.getPackageName())) return true;
            }
        }
        return false;
    }

    /** The server's clock (ms) as the hour of the local day; {@link #getBaseCount} adds nothing. */
    public static int toCount(long millis) {
        Calendar calendar = Calendar.getInstance();
        // The hour comes from the default time zone, so a time of 14:30 local time gives 14.
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getBaseCount() {
        return 0;
    }

    public static String getToday() {
        // Eight digits, year then month then day, in the default time zone.
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    public static int[] getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[] {dm.widthPixels, dm.heightPixels};
    }

    public static void saveAppName(Context context, String packageName, String name) {
        // Names are kept in their own "app_names" file, keyed by package name.
        putPreference(context, "app_names", packageName, name);
    }

    public static String getAppName(Context context, String packageName) {
        // Gives "" when no name was saved.
        return (String) getPreference(context, "app_names", packageName, String.class, "");
    }

    // The app facts of the config report; never null, as the request writes them as they are.
    public static String getLabel() {
        Context c = CleanApplication.appContext;
        return String.valueOf(c.getApplicationInfo().loadLabel(c.getPackageManager()));
    }

    public static String getVersionName() {
        Context c = CleanApplication.appContext;
        try {
            PackageInfo info = c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
            // versionName can be null, so "" keeps the result non-null.
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            // Any failure gives "".
            return "";
        }
    }

    public static String getPackageName() {
        return CleanApplication.appContext.getPackageName();
    }

    public static String getPath() {
        String path = CleanApplication.appContext.getApplicationInfo().sourceDir;
        return path == null ? "" : path;
    }
}
