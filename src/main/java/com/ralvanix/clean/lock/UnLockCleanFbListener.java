/*
 * Receives Facebook native-ad callbacks for the unlock-clean screen and logs clicks, loads and
 * errors as Analytics events with the country and type lockon. A loaded ad is stored as currentAd
 * and handed to onFacebookAdLoaded, then counted as a Facebook impression. An error advances
 * partnerIndex and calls tryLoadAd for the next partner, unless the activity is finishing.
 */
package com.ralvanix.clean.lock;

import com.ralvanix.clean.common.util.AdStatistics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.stats.agent.Analytics;

import java.util.HashMap;

class UnLockCleanFbListener implements AdListener {
	final UnLockCleanActivity activity;
	/**
	 * Logging and display use activity, while the error retry reads and writes partnerIndex
	 * through cleanActivity. Both are set by the constructor.
	 */
	final UnLockCleanActivity cleanActivity;
	UnLockCleanFbListener(UnLockCleanActivity activity,
						  UnLockCleanActivity cleanActivity) {
		this.activity = activity;
		this.cleanActivity = cleanActivity;
	}

	public void onAdClicked(Ad paramAd) {
		HashMap localHashMap = new HashMap();
		localHashMap.put("country", activity.regionDetector.getCountry());
		localHashMap.put("type", "lockon");
		Analytics.onEvent(activity, "unlock_fb_native_click_count",
				localHashMap);
	}

	public void onAdLoaded(Ad paramAd){
		// adLoading is reset before anything else, so the pending request ends even if the show
		// step throws.
		activity.adLoading = false;

		HashMap localHashMap = new HashMap();
		localHashMap.put("country", activity.regionDetector.getCountry());
		localHashMap.put("type", "lockon");
		Analytics.onEvent(activity, "unlock_fb_native_show_count",
				localHashMap);

		// Must be set before onFacebookAdLoaded, which works with the stored ad.
		activity.currentAd = paramAd;
		activity.onFacebookAdLoaded();

		AdStatistics.recordAdShown("facebook");
	}

	public void onError(Ad paramAd, AdError paramAdError){

		HashMap localHashMap = new HashMap();
		localHashMap.put("adError", paramAdError.getErrorCode() + "");
		localHashMap.put("country", activity.regionDetector.getCountry());
		localHashMap.put("type", "lockon");
		Analytics.onEvent(activity, "unlock_fb_native_error_count",
				localHashMap);
		// Any exception while starting the next partner is caught and dropped, so the callback
		// returns normally.
		try {

			if (!cleanActivity.isFinishing()) {
				cleanActivity.partnerIndex = (1 + cleanActivity.partnerIndex);
				cleanActivity.tryLoadAd(cleanActivity.partnerIndex);
			}
		} catch (Exception localException) {
		}
	}
}
