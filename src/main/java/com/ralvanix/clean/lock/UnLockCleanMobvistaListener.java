/*
 * Receives Mobvista native-ad callbacks for UnLockCleanActivity and logs clicks, errors and shown
 * campaigns as Analytics events with the country and type lockon. A load error advances
 * partnerIndex and calls tryLoadAd for the next partner, unless the activity is finishing. A
 * successful load shows the first campaign, and every load callback ends with a preload of the
 * next ad.
 */
package com.ralvanix.clean.lock;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MvNativeHandler;
import com.stats.agent.Analytics;

import java.util.HashMap;
import java.util.List;

class UnLockCleanMobvistaListener implements MvNativeHandler.NativeAdListener {
	final UnLockCleanActivity activity;

	UnLockCleanMobvistaListener(UnLockCleanActivity paramUnLockCleanActivity) {
		activity = paramUnLockCleanActivity;
	}

	public void onAdClick(Campaign paramCampaign) {
		HashMap localHashMap = new HashMap();
		localHashMap.put("country", activity.regionDetector.getCountry());
		localHashMap.put("type", "lockon");
		Analytics.onEvent(activity, "unlock_mobvista_native_click_count",
				localHashMap);
	}

	public void onAdFramesLoaded(List<Frame> paramList) {
	}

	public void onAdLoadError(String paramString) {
		HashMap localHashMap = new HashMap();
		localHashMap.put("adError", paramString + "");
		localHashMap.put("country", activity.regionDetector.getCountry());
		localHashMap.put("type", "lockon");
		Analytics.onEvent(activity, "unlock_mobvista_native_error_count",
				localHashMap);
		// Any exception from the next attempt is caught and dropped, so the callback always
		// returns normally.
		try {

			if (!activity.isFinishing()) {
				activity.partnerIndex = (1 + activity.partnerIndex);
				activity.tryLoadAd(activity.partnerIndex);

			}
		} catch (Exception localException) {
		}
	}

	public void onAdLoaded(List<Campaign> paramList, int arg2) {
		// Reset before the list is inspected, so an empty result still ends the pending request.
		// Unlike an error, an empty result does not advance partnerIndex.
		activity.adLoading = false;

		if ((paramList != null) && (paramList.size() > 0)) {
			// Only the first campaign is kept and shown; null or empty lists skip both the show
			// and the Analytics event.
			activity.campaign = paramList.get(0);

			HashMap localHashMap = new HashMap();
			localHashMap.put("country", activity.regionDetector.getCountry());
			localHashMap.put("type", "lockon");
			Analytics.onEvent(activity, "unlock_mobvista_native_show_count",
					localHashMap);

			activity.showMobvistaAd();
		}
		// Runs for every load callback, with or without a campaign, so the next Mobvista ad is
		// always requested in advance.
		activity.preloadMobvistaAd();
	}
}
