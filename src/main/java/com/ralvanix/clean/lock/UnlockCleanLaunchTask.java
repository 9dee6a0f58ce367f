/*
 * Runnable that starts UnLockCleanActivity from its stored context, printing and dropping any
 * exception the launch throws.
 */
package com.ralvanix.clean.lock;

import android.content.Context;
import android.content.Intent;

/**
 *
 * 启动一键清理的activity
 */
class UnlockCleanLaunchTask implements Runnable {
	final LockTriggerReceiver owner;
	private final Context context;

	UnlockCleanLaunchTask(LockTriggerReceiver owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			Intent localIntent = new Intent(this.context, UnLockCleanActivity.class);
			// NEW_TASK is required when the context is not an activity, such as a receiver's
			// context.
			localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.context.startActivity(localIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
