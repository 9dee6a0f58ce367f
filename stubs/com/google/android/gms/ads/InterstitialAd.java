// Stand-in for Google Mobile Ads' InterstitialAd: fills only through AdSettings.setTestAd;
// a shown ad is opened and at once closed.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    /**
     * The unit id is ignored here.
     */
    public void setAdUnitId(String id) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        loaded = false;
        AdSettings.answer(listener, AdSettings.testAd != null, () -> loaded = true);
    }

    public void show() {
        final AdListener l = listener;
        if (!loaded) return;
        loaded = false;
        if (l != null) AdSettings.post(() -> {
            l.onAdOpened();
            AdSettings.post(l::onAdClosed);
        });
    }
}
