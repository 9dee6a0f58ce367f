/*
 * Native ad callbacks from the Mobvista SDK for QuickCleanActivity. Errors are logged with the
 * country and move on to the next ad partner, a successful load shows the first campaign, and
 * clicks are logged. Frame loads are ignored.
 */
package com.ralvanix.clean.common;

import com.stats.agent.Analytics;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MvNativeHandler.NativeAdListener;

import java.util.HashMap;
import java.util.List;

class MobvistaAdListener implements NativeAdListener{
	
	final QuickCleanActivity activity;
	
	MobvistaAdListener(final QuickCleanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoadError(String message) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("adError", message + "");
		map.put("country", activity.countryHelper.getCountry());
		Analytics.onEvent(activity, "quick_finish_mobvista_native_error_count", map);
		
		activity.partnerIndex++;
    	activity.loadAdPartner(activity.partnerIndex);
	}
	
	@Override
	public void onAdLoaded(List<Campaign> campaigns, int type) {
    	// Only the first campaign is used; an empty or null list shows nothing but still goes on
    	// to clear loading and preload.
    	if (campaigns!=null && campaigns.size()>0) {
        	activity.mobvistaCampaign = campaigns.get(0);
        	HashMap<String, String> map = new HashMap<String, String>();
    		map.put("country", activity.countryHelper.getCountry());
    		Analytics.onEvent(activity, "quick_finish_mobvista_native_show_count", map);
        	activity.showMobvistaAd();
    	}
    	activity.loading = false;
    	// A new preload is requested after every load callback, whether or not a campaign was
    	// shown.
    	activity.preloadMobvistaAd();
	}
	
	@Override
	public void onAdFramesLoaded(List<Frame> frames) {
		
	}
	
	@Override
	public void onAdClick(Campaign campaign) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", activity.countryHelper.getCountry());
		Analytics.onEvent(activity, "quick_finish_mobvista_native_click_count", map);
	}

}
