/*
 * Keeps one process-wide instance that holds the application context and a preferences file named
 * "floating". When asked, it starts a ConfigSyncThread, passing it this instance, provided
 * DeviceUtils reports ready.
 */
package com.ralvanix.clean.proto;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvanix.clean.common.util.DeviceUtils;

public class FloatingManager {
    private static FloatingManager instance = null;
    Context appContext;
    String prefsName;
    SharedPreferences prefs;

    private FloatingManager(Context context, String _prefsName) {
        appContext = context.getApplicationContext();
        prefsName = _prefsName;
        prefs = appContext.getSharedPreferences("floating", 0);
    }

    /**
     * The first call's arguments create the instance; later calls return that instance and ignore
     * their own arguments.
     */
    public synchronized static FloatingManager getInstance(Context context, String _prefsName) {
        if (instance == null) {
            instance = new FloatingManager(context, _prefsName);
        }
        return instance;
    }

    public void startWorker() {
        if (DeviceUtils.isReady())
            new ConfigSyncThread(this).start();
    }
}
