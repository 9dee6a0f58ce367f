/*
 * Handles Facebook callbacks for the second native slot on LockActivity and logs each one as an
 * Analytics event with the country. When an ad loads, it is handed to the activity, displayed, and
 * counted as a Facebook impression. An error is logged with its numeric code, and the shared
 * adIndex moves on to the next source through tryLoadAd.
 */
package com.ralvanix.clean.lock;

import com.ralvanix.clean.common.util.AdStatistics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.stats.agent.Analytics;

import java.util.HashMap;

class Facebook2AdListener implements AdListener {
	final LockActivity activity;

	Facebook2AdListener(LockActivity activity) {
		this.activity = activity;
	}

	public void onAdClicked(Ad paramAd) {
		HashMap localHashMap = new HashMap();
		localHashMap.put("country", activity.countryHelper.getCountry());
		Analytics.onEvent(activity, "lockactivity_fb2_native_click_count",
				localHashMap);
	}

	public void onAdLoaded(Ad paramAd){

		HashMap localHashMap = new HashMap();
		localHashMap.put("country", activity.countryHelper.getCountry());
		Analytics.onEvent(activity, "lockactivity_fb2_native_show_count",
				localHashMap);

		// The ad is stored before showFacebookAd2 runs so that method can read it. adLoading is
		// cleared only after the show call and the statistics update.
		activity.loadedFacebookAd2 = paramAd;
		activity.showFacebookAd2();


		AdStatistics.recordAdShown("facebook");
		activity.adLoading = false;
	}

	public void onError(Ad paramAd, AdError paramAdError){

		HashMap localHashMap = new HashMap();
		localHashMap.put("adError", paramAdError.getErrorCode() + "");
		localHashMap.put("country", activity.countryHelper.getCountry());
		Analytics.onEvent(activity, "lockactivity_fb2_native_error_count",
				localHashMap);

		// This retry runs without an isFinishing check and without catching exceptions, unlike the
		// AdMob listeners.
		activity.adIndex = (1 + activity.adIndex);
		activity.tryLoadAd(activity.adIndex);
	}
}
