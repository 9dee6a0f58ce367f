/*
 * Relays the load, failure, open, click and close events of the first AdMob interstitial to the
 * shared InterstitialAdManager and to the analytics agent, tagging each event with the country.
 * Loading sets the manager's adMobAdLoaded flag, which hasLoadedAd and showAd read. A failure
 * clears the flag, increments the shared networkIndex and asks tryLoadNetwork for the next entry
 * in the network order. Closing notifies the optional callback and restarts loading from index 0.
 */
package com.ralvanix.clean.proto;

import com.ralvanix.clean.common.util.AdStatistics;
import com.google.android.gms.ads.AdListener;
import com.stats.agent.Analytics;

import java.util.HashMap;

class AdMobFirstListener extends AdListener {
    final InterstitialAdManager manager;

    AdMobFirstListener(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        manager.adMobAdLoaded = true;
        // showAd stores the current time under this key when it shows an ad, so after each
        // successful load the value is 0 until the next show.
        AdStatistics.putPreference(manager.context, "config", "service_int_loaded_time", 0L);
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("country", manager.countryInfo.getCountry());
        Analytics.onEvent(manager.context, "startupactivity_admob_intad_loaded_count", eventParams);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        HashMap<String, String> eventParams = new HashMap<>();
        // The numeric error code is sent as its decimal text, e.g. 3 becomes "3".
        eventParams.put("adError", "" + errorCode);
        eventParams.put("country", manager.countryInfo.getCountry());
        Analytics.onEvent(manager.context, "startupactivity_admob_intad_error_count", eventParams);
        manager.adMobAdLoaded = false;
        // Fall back to the next network in the order
        manager.networkIndex++;
        // With the fallback order ["facebook", "admob"], a failure at index 1 raises networkIndex
        // to 2; tryLoadNetwork then sets it back to 0 and loads nothing.
        manager.tryLoadNetwork(manager.networkIndex);
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("country", manager.countryInfo.getCountry());
        Analytics.onEvent(manager.context, "startupactivity_admob_intad_show_count", eventParams);
        // The callback is only set through setCallback, so it may still be null.
        if (manager.callback != null) {
            manager.callback.onDisplayed();
        }
        // The show is counted under "admob"; ConfigSyncThread copies and clears these counts in
        // its next report.
        AdStatistics.recordAdShown("admob");
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
        HashMap<String, String> eventParams = new HashMap<>();
        eventParams.put("country", manager.countryInfo.getCountry());
        Analytics.onEvent(manager.context, "startupactivity_admob_intad_click_count", eventParams);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        if (manager.callback != null) {
            manager.callback.onDismissed();
        }
        // The next load starts again at the first network of the order.
        manager.resetAndLoad();
    }
}
