/*
 * Receives native ad callbacks for OutCleanActivity and logs a country-tagged analytics event for
 * each error, load and click. An error starts another load with an incremented retry count unless
 * the activity is finishing. A load clears the host's loading flag, stores the ad, shows it and
 * records a shown ad.
 */
package com.ralvanix.clean.outer;

import com.ralvanix.clean.common.util.AdStatistics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.stats.agent.Analytics;

import java.util.HashMap;

class OutCleanAdListener implements AdListener {

	OutCleanAdListener(OutCleanActivity host, OutCleanActivity activity) {
		this.host = host;
		this.activity = activity;
	}

	final OutCleanActivity host, activity;

	@Override
	public void onError(Ad ad, AdError adError) {
		HashMap<String, String> mute = new HashMap<String, String>();
		mute.put("adError", adError.getErrorCode() + "");
		mute.put("country", host.countryHelper.getCountry());
		Analytics.onEvent(host, "outclean_fb_native_error_count", mute);

		// Any exception from the retry is swallowed here, so it never reaches the ad library.
		try {
			if (!this.activity.isFinishing()) {
				activity.adRetryCount++;
				this.activity.loadNextAd(activity.adRetryCount);
			} else
				return;
		} catch (Exception ex) {
		}

	}

	@Override
	public void onAdLoaded(Ad nativeAd) {
		host.adLoading = false;
		HashMap<String, String> mute = new HashMap<String, String>();
		mute.put("country", host.countryHelper.getCountry());
		Analytics.onEvent(host, "outclean_fb_native_show_count", mute);
		host.nativeAd = nativeAd;
		this.host.showNativeAd();
		AdStatistics.recordAdShown("facebook");
	}

	@Override
	public void onAdClicked(Ad ad) {
		HashMap<String, String> mute = new HashMap<String, String>();
		mute.put("country", host.countryHelper.getCountry());
		Analytics.onEvent(host, "outclean_fb_native_click_count", mute);
	}
}
