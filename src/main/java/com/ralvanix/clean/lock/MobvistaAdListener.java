/*
 * Receives Mobvista native-ad callbacks for LockActivity and logs clicks, errors and shown
 * campaigns as Analytics events with the country. A load error advances the shared adIndex and
 * asks tryLoadAd for the next source. A successful load keeps the first campaign on the activity
 * and shows it. After every load callback, it clears adLoading and starts preloading the next
 * Mobvista ad.
 */
package com.ralvanix.clean.lock;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MvNativeHandler;
import com.stats.agent.Analytics;

import java.util.HashMap;
import java.util.List;

class MobvistaAdListener implements MvNativeHandler.NativeAdListener {
	final LockActivity activity;

	MobvistaAdListener(LockActivity activity) {
		this.activity = activity;
	}

	public void onAdClick(Campaign paramCampaign) {
		HashMap localHashMap = new HashMap();
		localHashMap.put("country", activity.countryHelper.getCountry());
		Analytics.onEvent(activity, "lockactivity_mobvista_native_click_count",
				localHashMap);
	}

	public void onAdFramesLoaded(List<Frame> paramList) {
	}

	public void onAdLoadError(String paramString){

		HashMap localHashMap = new HashMap();
		// Concatenating with an empty string turns a null message into the text null instead of
		// failing.
		localHashMap.put("adError", paramString + "");
		localHashMap.put("country", activity.countryHelper.getCountry());
		Analytics.onEvent(activity, "lockactivity_mobvista_native_error_count",
				localHashMap);

		// This retry does not check isFinishing and does not catch exceptions.
		activity.adIndex = (1 + activity.adIndex);
		activity.tryLoadAd(activity.adIndex);
	}

	public void onAdLoaded(List<Campaign> paramList, int paramInt)  {

		// A null or empty list shows and logs nothing and does not advance adIndex. adLoading is
		// still cleared and a preload still starts below.
		if ((paramList == null) || (paramList.size() <= 0)) {

		} else {
			// Only the first campaign is used; any others in the list are ignored.
			activity.campaign = paramList.get(0);

			HashMap localHashMap = new HashMap();
			localHashMap.put("country", activity.countryHelper.getCountry());
			Analytics.onEvent(activity, "lockactivity_mobvista_native_show_count",
					localHashMap);

			activity.showMobvistaAd();
		}

		activity.adLoading = false;
		// Runs whether or not a campaign was shown, so the next ad is always fetched ahead of
		// time.
		activity.preloadMobvistaAd();
	}
}
