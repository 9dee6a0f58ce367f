/*
 * Ad callbacks for the second Facebook native slot on QuickCleanActivity. Each callback logs an
 * analytics event tagged with the country; a load error moves on to the next ad partner, and a
 * loaded ad is stored and shown.
 */
package com.ralvanix.clean.common;

import com.stats.agent.Analytics;
import com.ralvanix.clean.common.util.AdStatistics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

import java.util.HashMap;

class Facebook2AdListener implements AdListener{
	
	final QuickCleanActivity activity;
	
	Facebook2AdListener(final QuickCleanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(Ad ad, AdError error) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("adError", error.getErrorCode() + "");
		map.put("country", activity.countryHelper.getCountry());
		Analytics.onEvent(activity, "quick_finish_fb2_native_error_count", map);
		
		// Incrementing partnerIndex before calling loadAdPartner is what moves the fallback chain
		// to the next partner; the error code is logged as a string.
		activity.partnerIndex++;
    	activity.loadAdPartner(activity.partnerIndex);
	}

	@Override
	public void onAdLoaded(Ad ad) {
    	HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", activity.countryHelper.getCountry());
		Analytics.onEvent(activity, "quick_finish_fb2_native_show_count", map);

		activity.facebook2LoadedAd = ad;
		activity.showFacebook2Ad();
		AdStatistics.recordAdShown("facebook");
		// loading is cleared here only after an ad has loaded and been shown.
		activity.loading = false;
	}

	@Override
	public void onAdClicked(Ad ad) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", activity.countryHelper.getCountry());
		Analytics.onEvent(activity, "quick_finish_fb2_native_click_count", map);
	}

}
