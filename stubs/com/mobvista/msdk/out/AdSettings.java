// Test hook of the Mobvista MSDK stand-in (no such class in the SDK): makes native loads fill.
package com.mobvista.msdk.out;

public class AdSettings {
    static String[] testAd;

    /** Loads from now on deliver a campaign with these; a null title brings back no fill. */
    public static void setTestAd(String title, String body, String iconUrl, String imageUrl) {
        testAd = title == null ? null : new String[] {title, body, iconUrl, imageUrl};
    }
}
