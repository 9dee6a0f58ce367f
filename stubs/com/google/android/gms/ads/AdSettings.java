// Test hook of the Google Mobile Ads stand-in (no such class in the SDK): makes loads fill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdSettings {
    static String[] testAd;

    /** Loads from now on deliver an ad with these; a null title brings back no fill. */
    public static void setTestAd(String title, String body, String iconUrl, String imageUrl) {
        testAd = title == null ? null : new String[] {title, body, iconUrl, imageUrl};
    }

    static void answer(AdListener listener, boolean fill, Runnable onFill) {
        post(() -> {
            if (fill && onFill != null) onFill.run();
            if (listener == null) return;
            if (fill) listener.onAdLoaded();
            else listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
