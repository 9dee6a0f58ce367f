/*
 * Callback given to the lock view. When the view reports its lock action, LockActivity finishes
 * and the lock screen closes.
 */
package com.ralvanix.clean.lock;

import com.ralvanix.clean.lock.view.LockViewCallback;

class SlidingFinishListener implements LockViewCallback {
	final LockActivity activity;

	SlidingFinishListener(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLockAction() {
		activity.finish();
	}
}
