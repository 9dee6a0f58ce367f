/*
 * Touch listener holding a LockActivity; it reads the view id on ACTION_DOWN and returns false for
 * every event, so it never consumes a touch.
 */
package com.ralvanix.clean.lock;

import android.view.MotionEvent;
import android.view.View;

class LockActivityTouchFilter implements View.OnTouchListener {
	final LockActivity activity;

	LockActivityTouchFilter(LockActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			paramView.getId();
		}
		return false;
	}
}
