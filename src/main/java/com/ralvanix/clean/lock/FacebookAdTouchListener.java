/*
 * Touch listener that LockActivity attaches to a Facebook ad view. It returns false on every
 * event, so the view's own click handling still runs.
 */
package com.ralvanix.clean.lock;

import android.view.MotionEvent;
import android.view.View;

class FacebookAdTouchListener implements View.OnTouchListener {
	final LockActivity activity;

	FacebookAdTouchListener(LockActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			paramView.getId();
		}
		// The touch is never consumed.
		return false;
	}
}
