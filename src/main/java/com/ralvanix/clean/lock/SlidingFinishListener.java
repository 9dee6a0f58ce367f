package com.ralvanix.clean.lock;

import com.ralvanix.clean.lock.view.LockViewCallback;

class SlidingFinishListener implements LockViewCallback {
	final LockActivity activity;

	SlidingFinishListener(LockActivity paramLockActivity) {
		activity = paramLockActivity;
	}

	@Override
	public void onLockAction() {
		activity.finish();
	}
}
