/*
 * Reports Mobvista native ad clicks, load errors and loads to Analytics with the country, and
 * feeds MainActivity's chain of ad sources. An error moves adIndex on by one and calls
 * loadAdByIndex unless the activity is finishing. A load keeps the first campaign, shows it, and
 * then always preloads the next one.
 */
package com.ralvanix.clean.main;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MvNativeHandler.NativeAdListener;
import com.stats.agent.Analytics;

import java.util.HashMap;
import java.util.List;

class MobvistaNativeListener implements NativeAdListener {
    final MainActivity activity;

    MobvistaNativeListener(MainActivity activity) {
        this.activity = activity;
    }

    public void onAdClick(Campaign campaign) {
        HashMap<String, String> localHashMap = new HashMap<String, String>();
        localHashMap.put("country", activity.countryHelper.getCountry());
        Analytics.onEvent(activity, "mainactivity_mobvista_native_click_count",localHashMap);
    }

    public void onAdFramesLoaded(List<Frame> frames) {
    }

    public void onAdLoadError(String message) {

        HashMap<String, String> localHashMap = new HashMap<String, String>();
        // String concatenation turns a null message into the text null instead of failing.
        localHashMap.put("adError", ("" + message));
        localHashMap.put("country", activity.countryHelper.getCountry());
        Analytics.onEvent(activity, "mainactivity_mobvista_native_error_count",localHashMap);

        // Exceptions from the fallback are swallowed, so a failing retry cannot crash this
        // callback.
        try {
            if (!activity.isFinishing()) {
                activity.adIndex = (1 + activity.adIndex);
                activity.loadAdByIndex(activity.adIndex);
            }
        } catch (Exception localException) {
        }
    }

    public void onAdLoaded(List<Campaign> campaigns, int template) {
        // Cleared on every load callback, even one that brings no campaigns.
        activity.adLoading = false;
        // With a null or empty list, nothing is stored, shown or counted as a show.
        if (campaigns != null && campaigns.size() > 0) {
            // Only the first campaign is used; any others in the list are ignored.
            activity.campaign = campaigns.get(0);
            HashMap<String, String> localHashMap = new HashMap<String, String>();
            localHashMap.put("country", activity.countryHelper.getCountry());
            Analytics.onEvent(activity,"mainactivity_mobvista_native_show_count", localHashMap);
            activity.showMobvistaAd();
        }
        // Runs whether or not the list had a campaign.
        activity.preloadMobvistaAd();
    }

}
