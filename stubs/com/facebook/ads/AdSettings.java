// Stand-in for Facebook Audience Network's AdSettings: holds the test hook that makes loads fill.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdSettings {
    static String[] testAd;

    /** Loads from now on deliver an ad with these; a null title brings back no fill. */
    public static void setTestAd(String title, String body, String iconUrl, String imageUrl) {
        testAd = title == null ? null : new String[] {title, body, iconUrl, imageUrl};
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
