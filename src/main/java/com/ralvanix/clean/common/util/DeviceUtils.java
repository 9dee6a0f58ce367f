package com.ralvanix.clean.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.ralvanix.clean.main.CleanApplication;

public class DeviceUtils {
    @SuppressWarnings("deprecation")
    public static String getCpuAbi() {
        // Only the first ABI; a device can support several.
        return Build.CPU_ABI;
    }

    /** Gate of the server requests: the app is up and a network is connected. */
    public static boolean isReady() {
        Context context = CleanApplication.appContext;
        // Null until the application has set its context.
        if (context == null) return false;
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
