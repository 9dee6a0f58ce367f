/*
 * Receives AdMob callbacks for the first AdMob slot on LockActivity and logs each one as an
 * Analytics event tagged with the country. A failed load and a successful load both use state
 * shared with the activity and with the other ad listeners. On failure it advances the shared
 * adIndex and calls tryLoadAd, so the next ad source is tried. On success it clears adLoading and
 * shows this slot's banner.
 */
package com.ralvanix.clean.lock;

import com.ralvanix.clean.common.util.AdStatistics;
import com.google.android.gms.ads.AdListener;
import com.stats.agent.Analytics;

import java.util.HashMap;

class Admob1AdListener extends AdListener {
	final LockActivity activity;

	Admob1AdListener(LockActivity activity) {
		this.activity = activity;
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int paramInt){

		HashMap localHashMap = new HashMap();
		localHashMap.put("adError", paramInt + "");
		localHashMap.put("country", activity.countryHelper.getCountry());
		Analytics.onEvent(activity, "lockactivity_admob_native_error_count",
				localHashMap);

		try {
			if (!activity.isFinishing()) {
				// Retries only while the activity is not finishing. Any exception thrown by the
				// next attempt is caught and dropped, so the callback always returns normally.
				activity.adIndex = (1 + activity.adIndex);
				activity.tryLoadAd(activity.adIndex);
			}
		} catch (Exception localException) {}

	}

	public void onAdLeftApplication() {
	}

	public void onAdLoaded() {
		// Cleared first, so the activity no longer counts a request as pending once this slot has
		// an ad.
		activity.adLoading = false;

		HashMap localHashMap = new HashMap();
		localHashMap.put("country", activity.countryHelper.getCountry());
		Analytics.onEvent(activity, "lockactivity_admob_native_show_count",
				localHashMap);

		activity.showAdmobBanner1();


		AdStatistics.recordAdShown("admob");
	}

	public void onAdOpened() {

		HashMap localHashMap = new HashMap();
		localHashMap.put("country", activity.countryHelper.getCountry());
		Analytics.onEvent(activity, "lockactivity_admob_native_click_count",
				localHashMap);

	}
}
