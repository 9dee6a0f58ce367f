/*
 * Keeps the monitor's inCall flag in step with the phone's call state. For a ringing call only, it
 * also broadcasts the finish action that closes the lock page.
 */
package com.ralvanix.clean.lock;

import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallStateListener extends PhoneStateListener {
	final LockStateMonitor outer;
	final LockStateMonitor phoneOwner;

	PhoneCallStateListener(LockStateMonitor outerMonitor, LockStateMonitor monitor) {
		this.outer = outerMonitor;
		this.phoneOwner = monitor;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		// default, IDLE and OFFHOOK each return inside the switch; only RINGING falls through to
		// the broadcast below.
		switch (state) {
		default:
			return;
		case TelephonyManager.CALL_STATE_IDLE:
			this.phoneOwner.inCall = false;
			return;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			this.phoneOwner.inCall = true;
			return;
		case TelephonyManager.CALL_STATE_RINGING:
			this.phoneOwner.inCall = true;
		}
		this.phoneOwner.service.sendBroadcast(new Intent("com.ralvanix.clean.action_finish_quick_charging"));
	}
}
