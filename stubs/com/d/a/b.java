// Stand-in for the obfuscated analytics agent com.d.a.b: hands each call on to com.stats.agent.Analytics.
package com.d.a;

import android.content.Context;

import com.stats.agent.Analytics;

import java.util.Map;

public class b {
    public static void a(Context context, String event, Map<String, String> params) {
        Analytics.onEvent(context, event, params);
    }

    public static void a(String page) {
        Analytics.onPageStart(page);
    }

    public static void b(String page) {
        Analytics.onPageEnd(page);
    }

    public static void b(Context context) {
        Analytics.onResume(context);
    }

    public static void a(Context context) {
        Analytics.onPause(context);
    }
}
