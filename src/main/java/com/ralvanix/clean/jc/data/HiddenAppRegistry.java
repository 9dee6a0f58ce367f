/*
 * Lazily created singleton over a private preferences file. It holds the application context of
 * whichever context first calls get, so an activity passed in is not kept, and later context
 * arguments are ignored.
 */
package com.ralvanix.clean.jc.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * The saved list of packages the user chose to keep out of cleaning (prefs "hidden_apps").
 */
public class HiddenAppRegistry {
    private static HiddenAppRegistry instance;
    private final SharedPreferences prefs;

    private HiddenAppRegistry(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("hidden_apps", Context.MODE_PRIVATE);
    }

    public static synchronized HiddenAppRegistry get(Context context) {
        if (instance == null) {
            instance = new HiddenAppRegistry(context);
        }
        return instance;
    }

    public List<String> getPackageNames() {
        // Returns a new list copied from the saved set, empty when no packages key exists; its
        // order is whatever the set gives.
        return new ArrayList<String>(prefs.getStringSet("packages", new HashSet<String>()));
    }
}
