/*
 * Fixed package names that the memory boost keeps.
 */
package com.ralvanix.clean.common.util;

import java.util.Arrays;
import java.util.Collection;

/** System packages a boost never kills. */
public class SystemPackages {
    public static Collection<String> getPackages() {
        // Each call builds a new fixed-size list, so adding to it or removing from it throws.
        return Arrays.asList("android", "system", "com.android.phone", "com.android.systemui",
                "com.android.settings", "com.android.launcher", "com.android.launcher3",
                "com.android.providers.media", "com.android.providers.settings", "com.android.server.telecom",
                "com.android.inputmethod.latin", "com.google.android.gms", "com.google.android.gsf");
    }
}
