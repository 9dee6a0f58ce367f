package com.ralvanix.clean.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Feeds battery and clock broadcasts to LockActivity. On each minute tick it may also rotate the
 * ad; the finish broadcast (incoming call, closed cover) closes the page.
 */
class LockStateReceiver extends BroadcastReceiver {
	final LockActivity activity;

	LockStateReceiver(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// getAction() may be null, and this equals call would then throw.
		if (action.equals("android.intent.action.BATTERY_CHANGED")) {
			this.activity.updateBatteryStatus(intent); return;
		}
		if (action.equals("android.intent.action.TIME_TICK")) {
			this.activity.updateClock(intent);

			this.activity.resumeTime = System.currentTimeMillis();
			// Requests a new ad only if autoSwitchInterval has passed since the last request, the
			// activity is resumed and no load is in progress.
			if (this.activity.resumeTime - this.activity.lastAdRequestTime
					>= this.activity.autoSwitchInterval
					&& this.activity.resumed && !this.activity.adLoading) {
				// The request time is recorded before loading, so the next tick waits out a full
				// interval.
				this.activity.lastAdRequestTime = this.activity.resumeTime;
				this.activity.tryLoadAd(this.activity.adIndex);
			}

			return;
		}
		if (action.equals("com.ralvanix.clean.action_finish_quick_charging")) {
			this.activity.finish();
		}
	}
}
