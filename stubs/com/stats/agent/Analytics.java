// Stand-in for the analytics agent (an Umeng MobclickAgent-like API, also called under other names
// in the app): every call is written to the log.
package com.stats.agent;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class Analytics {
    private static final String TAG = "Analytics";

    public static void onEvent(Context context, String event, Map<String, String> params) {
        Log.i(TAG, "event " + event + " " + params);
    }

    public static void logEvent(Context context, String event, Map<String, String> params) {
        onEvent(context, event, params);
    }

    public static void onPageStart(String page) {
        Log.i(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.i(TAG, "page end " + page);
    }

    public static void startScreen(String page) {
        onPageStart(page);
    }

    public static void endScreen(String page) {
        onPageEnd(page);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause " + context.getClass().getSimpleName());
    }

    public static void startSession(Context context) {
        onResume(context);
    }

    public static void endSession(Context context) {
        onPause(context);
    }
}
