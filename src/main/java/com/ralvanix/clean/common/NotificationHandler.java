/*
 * Handles messages for the battery notifier: message 1 redraws its notification.
 */
package com.ralvanix.clean.common;

import android.os.Handler;
import android.os.Message;

/**
 * Message 1 redraws the ongoing notification.
 */
class NotificationHandler extends Handler {
	final BatteryNotifier owner;
	final BatteryNotifier notifier;

	NotificationHandler(BatteryNotifier owner, BatteryNotifier notifier) {
		this.owner = owner;
		this.notifier = notifier;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages with any other code are ignored.
		if (msg.what == 1) {
			notifier.refreshNotification();
		}
	}
}
