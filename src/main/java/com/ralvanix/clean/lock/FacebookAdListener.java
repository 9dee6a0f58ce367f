/*
 * Handles Facebook callbacks for the first native slot on LockActivity and logs clicks, loads and
 * errors as Analytics events with the country. A loaded ad is stored on the activity and shown,
 * then counted in AdStatistics. An error records its code and advances the shared adIndex, so
 * tryLoadAd falls through to the next configured source.
 */
package com.ralvanix.clean.lock;

import com.ralvanix.clean.common.util.AdStatistics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.stats.agent.Analytics;

import java.util.HashMap;

class FacebookAdListener implements AdListener {
	final LockActivity activity;

	FacebookAdListener(LockActivity activity) {
		this.activity = activity;
	}

	public void onAdClicked(Ad paramAd) {
		HashMap localHashMap = new HashMap();
		localHashMap.put("country", activity.countryHelper.getCountry());
		Analytics.onEvent(activity, "lockactivity_fb_native_click_count",
				localHashMap);
	}

	public void onAdLoaded(Ad paramAd){

		HashMap localHashMap = new HashMap();
		localHashMap.put("country", activity.countryHelper.getCountry());
		Analytics.onEvent(activity, "lockactivity_fb_native_show_count",
				localHashMap);

		// This assignment must come before showFacebookAd, which displays the stored ad. adLoading
		// is reset last.
		activity.loadedFacebookAd = paramAd;
		activity.showFacebookAd();


		AdStatistics.recordAdShown("facebook");
		activity.adLoading = false;
	}

	public void onError(Ad paramAd, AdError paramAdError){

		HashMap localHashMap = new HashMap();
		localHashMap.put("adError", paramAdError.getErrorCode() + "");
		localHashMap.put("country", activity.countryHelper.getCountry());
		Analytics.onEvent(activity, "lockactivity_fb_native_error_count",
				localHashMap);

		activity.adIndex = (1 + activity.adIndex);
		activity.tryLoadAd(activity.adIndex);
	}
}
