/*
 * Listener for the first AdMob banner in QuickCleanActivity's waterfall, paired with
 * loadAdmobBanner. A load failure logs the error code and moves on to the next partner by bumping
 * the activity's partnerIndex. A load success clears loading, reveals the AdMob container through
 * showAdmobBanner and counts an AdMob impression in AdStatistics. Opening the ad counts a click.
 */
package com.ralvanix.clean.common;

import com.stats.agent.Analytics;
import com.ralvanix.clean.common.util.AdStatistics;
import com.google.android.gms.ads.AdListener;

import java.util.HashMap;

class AdmobBannerListener extends AdListener {

    final QuickCleanActivity activity;

    AdmobBannerListener(QuickCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int error) {
        HashMap<String, String> params = new HashMap<>();
        // The numeric error code is concatenated into a string because the analytics parameters
        // are a String to String map.
        params.put("adError", "" + error);
        params.put("country", this.activity.countryHelper.getCountry());
        Analytics.logEvent(this.activity, "quick_admob_native_error_count", params);
        try {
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
        Analytics.logEvent(this.activity, "quick_admob_native_show_count", params);
        this.activity.showAdmobBanner();
        AdStatistics.recordAdShown("admob");
    }

    @Override
    public void onAdOpened() {
        HashMap<String, String> params = new HashMap<>();
        params.put("country", this.activity.countryHelper.getCountry());
        Analytics.logEvent(this.activity, "quick_admob_native_click_count", params);
    }
}
