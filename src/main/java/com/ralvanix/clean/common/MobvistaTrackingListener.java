/*
 * Tracking callbacks for Mobvista native ads on QuickCleanActivity that act on nothing. Every
 * callback is empty except onInterceptDefaultLoadingDialog, which always returns false, so
 * redirection, download and loading events pass through without effect.
 */
package com.ralvanix.clean.common;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler.NativeTrackingListener;

class MobvistaTrackingListener implements NativeTrackingListener{
	
	final QuickCleanActivity activity;
	
	MobvistaTrackingListener(final QuickCleanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onInterceptDefaultLoadingDialog() {
		return false;
	}
	
	@Override
	public void onShowLoading(Campaign campaign) {
		
	}
	
	@Override
	public void onStartRedirection(Campaign campaign, String url) {
		
	}
	
	@Override
	public void onRedirectionFailed(Campaign campaign, String url) {
		
	}
	
	@Override
	public void onFinishRedirection(Campaign campaign, String url) {
		
	}
	
	@Override
	public void onDownloadFinish(Campaign campaign) {
		
	}

	@Override
	public void onDownloadStart(Campaign campaign) {
		
	}
	
	@Override
	public void onDismissLoading(Campaign campaign) {
		
	}

	@Override
	public void onDownloadProgress(int process) {
		
	}

}
