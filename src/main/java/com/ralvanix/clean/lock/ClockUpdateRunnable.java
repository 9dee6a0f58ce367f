/*
 * Runnable that refreshes LockActivity's clock by calling updateClock with null.
 */
package com.ralvanix.clean.lock;

class ClockUpdateRunnable implements Runnable {
	final LockActivity activity;

	ClockUpdateRunnable(LockActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.updateClock(null);
	}
}
