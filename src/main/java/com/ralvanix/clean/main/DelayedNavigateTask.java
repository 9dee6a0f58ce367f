package com.ralvanix.clean.main;

/**
 * Leaves the splash through showInterstitialAd, unless a dismissed ad has already navigated.
 */
class DelayedNavigateTask implements Runnable {
	final StartupActivity activity;

	DelayedNavigateTask(StartupActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// A finishing splash means a dismissed ad has already navigated, so nothing more is shown.
		if (!activity.isFinishing()) {
			activity.showInterstitialAd();
		}
	}
}
