/*
 * Touch listener for a view in UnLockCleanActivity. Because it returns false for every event, the
 * view's own click and touch handling always still runs.
 */
package com.ralvanix.clean.lock;

import android.view.MotionEvent;
import android.view.View;

class UnLockCleanTouchListener implements View.OnTouchListener {
	final UnLockCleanActivity activity;

	UnLockCleanTouchListener(UnLockCleanActivity paramUnLockCleanActivity) {
		activity = paramUnLockCleanActivity;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			paramView.getId();
		}
		// The touch is never consumed.
		return false;
	}
}
