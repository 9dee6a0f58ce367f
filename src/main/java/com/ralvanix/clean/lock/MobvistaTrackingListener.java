/*
 * Mobvista tracking callbacks for LockActivity. Every method is empty, so redirection, loading and
 * download progress are never observed. The one boolean callback returns false, which declines to
 * intercept the SDK's default loading dialog during a click.
 */
package com.ralvanix.clean.lock;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;

class MobvistaTrackingListener implements MvNativeHandler.NativeTrackingListener {
	final LockActivity activity;

	MobvistaTrackingListener(LockActivity activity) {
		this.activity = activity;
	}

	public void onDismissLoading(Campaign paramCampaign) {
	}

	public void onDownloadFinish(Campaign paramCampaign) {
	}

	public void onDownloadProgress(int paramInt) {
	}

	public void onDownloadStart(Campaign paramCampaign) {
	}

	public void onFinishRedirection(Campaign paramCampaign, String paramString) {
	}

	public boolean onInterceptDefaultLoadingDialog() {
		return false;
	}

	public void onRedirectionFailed(Campaign paramCampaign, String paramString) {
	}

	public void onShowLoading(Campaign paramCampaign) {
	}

	public void onStartRedirection(Campaign paramCampaign, String paramString) {
	}
}
