/*
 * Runnable that launches LockActivity from its stored context and forwards startFrom as the
 * start_from extra.
 */
package com.ralvanix.clean.lock;

import android.content.Context;
import android.content.Intent;

class LockLaunchTask implements Runnable {
	final LockTriggerReceiver owner;
	private final Context context;
	private final String startFrom;

	LockLaunchTask(LockTriggerReceiver owner, Context context,String startFrom) {
		this.owner = owner;
		this.context = context;
		this.startFrom = startFrom;
	}

	@Override
	public void run() {
		try {
			Intent localIntent = new Intent();
			
			// NEW_TASK is required when the context is not an activity; CLEAR_TASK empties the
			// target task first.
			localIntent.setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK
			        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			
			localIntent.setClass(context, LockActivity.class);
			localIntent.putExtra("start_from",startFrom);
			this.context.startActivity(localIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
