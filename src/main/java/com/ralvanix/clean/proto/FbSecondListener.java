/*
 * Handles events of the second Facebook interstitial slot the same way as the first-slot listener,
 * but it drives the fbAd2Loaded flag and uses "fb2" event names. A load sets the flag. An error
 * clears it, increments the shared networkIndex and tries the next network in the order. Dismissal
 * notifies the callback and restarts loading at index 0.
 */
package com.ralvanix.clean.proto;

import com.ralvanix.clean.common.util.AdStatistics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.stats.agent.Analytics;

import java.util.HashMap;

class FbSecondListener implements InterstitialAdListener {
    final InterstitialAdManager manager;

    FbSecondListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        manager.fbAd2Loaded = true;
        // The stored show time goes back to 0 on each load, and showAd sets it to the current time
        // on a show.
        AdStatistics.putPreference(manager.context, "config", "service_int_loaded_time", 0L);
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("country", manager.countryInfo.getCountry());
        Analytics.onEvent(manager.context, "startupactivity_fb2_intad_loaded_count", eventParams);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        HashMap<String, String> eventParams = new HashMap<>();
        // The error code is sent as decimal text.
        eventParams.put("adError", "" + adError.getErrorCode());
        eventParams.put("country", manager.countryInfo.getCountry());
        Analytics.onEvent(manager.context, "startupactivity_fb2_intad_error_count", eventParams);
        manager.fbAd2Loaded = false;
        // Fall back to the next network in the order
        manager.networkIndex++;
        // An index past the end of the order makes tryLoadNetwork reset it to 0 and load nothing.
        manager.tryLoadNetwork(manager.networkIndex);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("country", manager.countryInfo.getCountry());
        Analytics.onEvent(manager.context, "startupactivity_fb2_intad_show_count", eventParams);
        // The callback is optional and is null until setCallback is called.
        if (manager.callback != null) {
            manager.callback.onDisplayed();
        }
        // Shows from this slot are counted under "facebook", together with the first slot's shows.
        AdStatistics.recordAdShown("facebook");
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (manager.callback != null) {
            manager.callback.onDismissed();
        }
        // Dismissal starts a fresh pass through the order at index 0.
        manager.resetAndLoad();
    }

    @Override
    public void onAdClicked(Ad ad) {
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("country", manager.countryInfo.getCountry());
        Analytics.onEvent(manager.context, "startupactivity_fb2_intad_click_count", eventParams);
    }
}
