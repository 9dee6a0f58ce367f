/*
 * Reports Facebook native ad clicks, loads and errors to Analytics with the country, and feeds
 * MainActivity's chain of ad sources. A load stores the Ad on the activity and shows it. An error
 * moves adIndex on by one and calls loadAdByIndex for the next source, unless the activity is
 * finishing.
 */
package com.ralvanix.clean.main;

import com.ralvanix.clean.common.util.AdStatistics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.stats.agent.Analytics;

import java.util.HashMap;

class FacebookNativeListener
		implements AdListener {
	final MainActivity mainActivity;
	final MainActivity activity;

	/**
	 * Reporting, adLoading, the stored ad and showFacebookAd all go through mainActivity, while
	 * the retry in onError reads and writes adIndex on activity.
	 */
	FacebookNativeListener(MainActivity mainActivity, MainActivity activity) {
		this.mainActivity = mainActivity;
		this.activity = activity;
	}

	public void onAdClicked(Ad ad) {
		HashMap<String, String> localHashMap = new HashMap<String, String>();
		localHashMap.put("country", this.mainActivity.countryHelper.getCountry());
		Analytics.onEvent(this.mainActivity, "mainactivity_fb_native_click_count",localHashMap);
	}

	public void onAdLoaded(Ad ad) {
		this.mainActivity.adLoading = false;
		HashMap<String, String> localHashMap = new HashMap<String, String>();
		localHashMap.put("country", this.mainActivity.countryHelper.getCountry());
		Analytics.onEvent(this.mainActivity, "mainactivity_fb_native_show_count",localHashMap);
		// The loaded Ad is kept on the activity before showFacebookAd is called.
		this.mainActivity.ad = ad;
		this.mainActivity.showFacebookAd();
		AdStatistics.recordAdShown("facebook");
	}

	public void onError(Ad ad, AdError adError) {
		HashMap<String, String> localHashMap = new HashMap<String, String>();
		// The numeric code from AdError is sent as text.
		localHashMap.put("adError", ("" + adError.getErrorCode()));
		localHashMap.put("country", this.mainActivity.countryHelper.getCountry());
		Analytics.onEvent(this.mainActivity,"mainactivity_fb_native_error_count", localHashMap);
		// Exceptions from the retry are swallowed, and nothing else is tried afterwards.
		try {
			if (!this.activity.isFinishing()) {
				this.activity.adIndex = (1 + this.activity.adIndex);
				this.activity.loadAdByIndex(this.activity.adIndex);
			}
		} catch (Exception localException) {
		}
	}
}
