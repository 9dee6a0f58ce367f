/*
 * Preference-backed switch and counter for boosts that lead to the rating prompt.
 */
package com.ralvanix.clean.common.util;

import android.content.Context;

/** Boosts counted towards the rating prompt (prefs "config"). */
public class BoostCounter {
    public static boolean isEnabled(Context context) {
        // Defaults to enabled when the key is absent. The cast holds because Boolean.class selects
        // getBoolean.
        return (Boolean) AdStatistics.getPreference(context, "config", "rating_enabled", Boolean.class, true);
    }

    public static int getCount(Context context) {
        return (Integer) AdStatistics.getPreference(context, "config", "rating_boost_count", Integer.class, 0);
    }

    public static void setCount(Context context, int count) {
        AdStatistics.putPreference(context, "config", "rating_boost_count", count);
    }
}
