/*
 * Turns the load outcome of the second AdMob banner into analytics events and a step in
 * QuickCleanActivity's ad waterfall. On failure it moves the activity's shared partnerIndex
 * forward and asks for the next partner. On success it clears the activity's loading flag and
 * shows the second AdMob container. Every event is tagged with the country from the activity's
 * countryHelper.
 */
package com.ralvanix.clean.common;

import com.stats.agent.Analytics;
import com.ralvanix.clean.common.util.AdStatistics;
import com.google.android.gms.ads.AdListener;

import java.util.HashMap;

class AdmobBanner2Listener extends AdListener {

    final QuickCleanActivity activity;

    AdmobBanner2Listener(QuickCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int error) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adError", "" + error);
        params.put("country", this.activity.countryHelper.getCountry());
        Analytics.logEvent(this.activity, "quick_admob2_native_error_count", params);
        try {
            // A finishing activity stops the waterfall here, so no further partner is requested
            // for a screen that is going away.
            if (!this.activity.isFinishing()) {
                this.activity.partnerIndex += 1;
                this.activity.loadAdPartner(this.activity.partnerIndex);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
        this.activity.loading = false;
        HashMap<String, String> params = new HashMap<>();
        params.put("country", this.activity.countryHelper.getCountry());
        Analytics.logEvent(this.activity, "quick_admob2_native_show_count", params);
        this.activity.showAdmob2Banner();
        AdStatistics.recordAdShown("admob");
    }

    @Override
    public void onAdOpened() {
        HashMap<String, String> params = new HashMap<>();
        params.put("country", this.activity.countryHelper.getCountry());
        Analytics.logEvent(this.activity, "quick_admob2_native_click_count", params);
    }
}
