/*
 * Handles events of the first Facebook native ad set up by QuickCleanActivity.loadFacebookAd. A
 * loaded ad is stored as facebookLoadedAd before showFacebookAd is called, because that method
 * renders only when the stored ad is the same object as the requested facebookAd. An error logs
 * its code and moves the waterfall on through partnerIndex and loadAdPartner. Clicks only log.
 */
package com.ralvanix.clean.common;

import com.stats.agent.Analytics;
import com.ralvanix.clean.common.util.AdStatistics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.util.HashMap;

class FacebookAdListener implements AdListener {

    final QuickCleanActivity activity;

    FacebookAdListener(QuickCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked(Ad ad) {
        HashMap<String, String> params = new HashMap<>();
        params.put("country", this.activity.countryHelper.getCountry());
        Analytics.logEvent(this.activity, "quick_finish_fb_native_click_count", params);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        HashMap<String, String> params = new HashMap<>();
        params.put("country", this.activity.countryHelper.getCountry());
        Analytics.logEvent(this.activity, "quick_finish_fb_native_show_count", params);
        this.activity.facebookLoadedAd = ad;
        this.activity.showFacebookAd();
        AdStatistics.recordAdShown("facebook");
        this.activity.loading = false;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        HashMap<String, String> params = new HashMap<>();
        params.put("adError", "" + error.getErrorCode());
        params.put("country", this.activity.countryHelper.getCountry());
        Analytics.logEvent(this.activity, "quick_finish_fb_native_error_count", params);
        // Unlike the AdMob listeners, this step runs even while the activity is finishing.
        this.activity.partnerIndex += 1;
        this.activity.loadAdPartner(this.activity.partnerIndex);
    }
}
