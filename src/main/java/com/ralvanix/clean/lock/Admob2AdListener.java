/*
 * Receives AdMob callbacks for the second AdMob slot on LockActivity and logs each one as an
 * Analytics event with an admob2 name and the country. A failed load advances the adIndex it
 * shares with the other listeners and asks tryLoadAd for the next source. A successful load clears
 * adLoading, shows the second banner and records an AdMob impression in AdStatistics.
 */
package com.ralvanix.clean.lock;

import com.ralvanix.clean.common.util.AdStatistics;
import com.google.android.gms.ads.AdListener;
import com.stats.agent.Analytics;

import java.util.HashMap;

class Admob2AdListener extends AdListener {
	final LockActivity activity;

	Admob2AdListener(LockActivity activity) {
		this.activity = activity;
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int paramInt){

		HashMap localHashMap = new HashMap();
		localHashMap.put("adError", paramInt + "");
		localHashMap.put("country", activity.countryHelper.getCountry());
		Analytics.onEvent(activity, "lockactivity_admob2_native_error_count",
				localHashMap);

		try {
			if (!activity.isFinishing()) {
				// If the activity is already finishing, nothing is tried. For example, if adIndex
				// is 2 and this slot fails, index 3 is requested.
				activity.adIndex = (1 + activity.adIndex);
				activity.tryLoadAd(activity.adIndex);
			}
		} catch (Exception localException) {}

	}

	public void onAdLeftApplication() {
	}

	public void onAdLoaded() {
		activity.adLoading = false;

		HashMap localHashMap = new HashMap();
		localHashMap.put("country", activity.countryHelper.getCountry());
		Analytics.onEvent(activity, "lockactivity_admob2_native_show_count",
				localHashMap);

		activity.showAdmobBanner2();


		AdStatistics.recordAdShown("admob");
	}

	public void onAdOpened() {

		HashMap localHashMap = new HashMap();
		localHashMap.put("country", activity.countryHelper.getCountry());
		Analytics.onEvent(activity, "lockactivity_admob2_native_click_count",
				localHashMap);

	}
}
