/*
 * Mobvista tracking callbacks for UnLockCleanActivity. Every method is empty, so redirection,
 * loading and download events are ignored. The one boolean callback returns false, which declines
 * to intercept the SDK's own loading dialog.
 */
package com.ralvanix.clean.lock;

import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MvNativeHandler;

class UnLockCleanMobvistaTrackingListener implements MvNativeHandler.NativeTrackingListener {
	final UnLockCleanActivity activity;

	UnLockCleanMobvistaTrackingListener(UnLockCleanActivity paramUnLockCleanActivity) {
		activity = paramUnLockCleanActivity;
	}

	public void onDismissLoading(Campaign campaign) {
	}

	public void onDownloadFinish(Campaign campaign) {
	}

	public void onDownloadProgress(int paramInt) {
	}

	public void onDownloadStart(Campaign campaign) {
	}

	public void onFinishRedirection(Campaign campaign, String s) {
	}

	public boolean onInterceptDefaultLoadingDialog() {
		return false;
	}

	public void onRedirectionFailed(Campaign campaign, String s) {
	}

	public void onShowLoading(Campaign campaign) {
	}

	public void onStartRedirection(Campaign campaign, String s) {
	}
}
