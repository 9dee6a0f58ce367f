/*
 * Reports AdMob native ad events from MainActivity to Analytics, each tagged with the country from
 * activity.countryHelper, and drives the activity's chain of ad sources. A load failure moves
 * activity.adIndex on by one and asks loadAdByIndex for the next source. A successful load clears
 * adLoading, shows the ad and records an admob display in AdStatistics.
 */
package com.ralvanix.clean.main;

import com.ralvanix.clean.common.util.AdStatistics;
import com.google.android.gms.ads.AdListener;
import com.stats.agent.Analytics;

import java.util.HashMap;

class AdmobNativeListener extends AdListener {
    final MainActivity activity;

    AdmobNativeListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
        HashMap<String, String> localHashMap = new HashMap<String, String>();
        // The integer code is sent as text, so error 3 becomes the string 3.
        localHashMap.put("adError", ("" + errorCode));
        localHashMap.put("country", activity.countryHelper.getCountry());
        Analytics.onEvent(activity, "mainactivity_admob_native_error_count",localHashMap);
        // Any exception from the retry is swallowed, so a failing fallback cannot crash this
        // callback.
        try {
            // The fallback is skipped when the activity is closing; otherwise it moves one step
            // on, so if index 0 fails, index 1 is loaded.
            if (!activity.isFinishing()) {
                activity.adIndex = (1 + activity.adIndex);
                activity.loadAdByIndex(activity.adIndex);
            }
        } catch (Exception localException1) {
        }

    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
        HashMap<String, String> localHashMap= null;
        // adLoading is cleared on every successful load, before the ad is shown.
        activity.adLoading = false;
        localHashMap = new HashMap<String, String>();
        localHashMap.put("country", activity.countryHelper.getCountry());
        Analytics.onEvent(activity, "mainactivity_admob_native_show_count",localHashMap);
        activity.showAdmobAd();
        AdStatistics.recordAdShown("admob");
    }

    public void onAdOpened() {
        HashMap<String, String> localHashMap= null;

        localHashMap = new HashMap<String, String>();
        localHashMap.put("country", activity.countryHelper.getCountry());
        Analytics.onEvent(activity, "mainactivity_admob_native_click_count",localHashMap);
    }
}
