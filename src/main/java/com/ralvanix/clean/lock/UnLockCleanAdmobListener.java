/*
 * Receives AdMob callbacks for UnLockCleanActivity and logs each one as an Analytics event with
 * the country from regionDetector and type lockon. A failed load advances the activity's
 * partnerIndex and calls tryLoadAd to try the next partner, unless the activity is finishing. A
 * successful load clears adLoading, shows the AdMob container and records an AdMob impression.
 */
package com.ralvanix.clean.lock;

import com.ralvanix.clean.common.util.AdStatistics;
import com.google.android.gms.ads.AdListener;
import com.stats.agent.Analytics;

import java.util.HashMap;

class UnLockCleanAdmobListener extends AdListener {
	final UnLockCleanActivity activity;

	UnLockCleanAdmobListener(UnLockCleanActivity paramUnLockCleanActivity) {
		activity = paramUnLockCleanActivity;
	}

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int paramInt) {
		HashMap localHashMap = new HashMap();
		localHashMap.put("adError", paramInt + "");
		localHashMap.put("country", activity.regionDetector.getCountry());
		localHashMap.put("type", "lockon");
		Analytics.onEvent(activity, "unlock_admob_native_error_count", localHashMap);
		// Any exception from the next attempt is caught and dropped, so the SDK callback always
		// returns normally.
		try {
			if (!activity.isFinishing()) {
				// For example, if partnerIndex is 0, this failure moves it to 1 and requests that
				// partner.
				activity.partnerIndex = (1 + activity.partnerIndex);
				activity.tryLoadAd(activity.partnerIndex);
			}
		} catch (Exception localException) {
		}
	}

	public void onAdLeftApplication() {
	}

	public void onAdLoaded() {
		// Cleared before the container is shown, so the activity sees the request as finished
		// before any display work runs.
		activity.adLoading = false;

		HashMap localHashMap = new HashMap();
		localHashMap.put("country", activity.regionDetector.getCountry());
		localHashMap.put("type", "lockon");
		Analytics.onEvent(activity, "unlock_admob_native_show_count", localHashMap);

		activity.showAdmobContainer();

		AdStatistics.recordAdShown("admob");
	}

	public void onAdOpened() {
		HashMap localHashMap = new HashMap();
		localHashMap.put("country", activity.regionDetector.getCountry());
		localHashMap.put("type", "lockon");
		Analytics.onEvent(activity, "unlock_admob_native_click_count", localHashMap);
	}
}
