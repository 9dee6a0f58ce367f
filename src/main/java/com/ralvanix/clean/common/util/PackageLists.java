package com.ralvanix.clean.common.util;

import android.content.Context;
import android.provider.Settings;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Built-in package lists of the memory boost; each call gives a fresh set. */
public class PackageLists {
    /** Keyboards and speech engines of other languages, which a boost leaves alone. */
    public static Set<String> getDefaultWhitelist() {
        // A fresh set on each call, so callers may change it.
        return new HashSet<String>(Arrays.asList("com.google.android.inputmethod.latin",
                "com.android.inputmethod.latin", "com.google.android.inputmethod.japanese",
                "com.google.android.inputmethod.korean", "com.sohu.inputmethod.sogou",
                "com.touchtype.swiftkey", "com.google.android.tts", "com.svox.pico"));
    }

    /** This app and the current keyboard: shown, but not ticked for killing. */
    public static Set<String> getImportantPackages(Context context) {
        Set<String> set = new HashSet<String>();
        set.add(context.getPackageName());
        // Null when no default keyboard is set.
        String ime = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // The value is "package/class"; the part before the slash is the package.
        if (ime != null) set.add(ime.split("/")[0]);
        return set;
    }
}
