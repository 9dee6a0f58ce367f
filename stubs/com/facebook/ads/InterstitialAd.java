// Stand-in for Facebook Audience Network's InterstitialAd: fills only through AdSettings.setTestAd;
// a shown ad is displayed and at once dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    /**
     * Context and placement id are ignored here, while the Audience Network class requests ads for
     * that placement.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean fill = AdSettings.testAd != null;
        AdSettings.post(() -> {
            loaded = fill;
            if (listener == null) return;
            if (fill) listener.onAdLoaded(this);
            else listener.onError(this, new AdError());
        });
    }

    public boolean show() {
        final InterstitialAdListener l = listener;
        if (!loaded) return false;
        loaded = false;
        if (l != null) AdSettings.post(() -> {
            l.onInterstitialDisplayed(this);
            AdSettings.post(() -> l.onInterstitialDismissed(this));
        });
        return true;
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
