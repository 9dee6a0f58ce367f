package com.ralvanix.clean.lock;

import android.content.Intent;
import android.telephony.PhoneStateListener;

/**
 * Keeps the monitor's inCall flag in step with call state.
 */
class PhoneCallStateListener extends PhoneStateListener {
	final LockStateMonitor outer;
	final LockStateMonitor phoneOwner;

	PhoneCallStateListener(LockStateMonitor outerMonitor, LockStateMonitor monitor) {
		this.outer = outerMonitor;
		this.phoneOwner = monitor;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// State 1 is ringing and the only case that falls through, so only an incoming ring
		// broadcasts the finish action. Idle (0) and offhook (2) only update the flag.
		switch (state) {
		default:
			return;
		case 0:
			this.phoneOwner.inCall = false;
			return;
		case 2:
			this.phoneOwner.inCall = true;
			return;
		case 1:
			this.phoneOwner.inCall = true;
		}
		this.phoneOwner.service.sendBroadcast(new Intent("com.ralvanix.clean.action_finish_quick_charging"));
	}
}
