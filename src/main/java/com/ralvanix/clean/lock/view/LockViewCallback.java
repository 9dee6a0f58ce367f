package com.ralvanix.clean.lock.view;

/**
 * Told by SildingFinishLayout when the page has been swiped away.
 */
public interface LockViewCallback {
	/**
	 * Called once the slide-out animation has ended, not when the drag passes the threshold.
	 */
	void onLockAction();
}
