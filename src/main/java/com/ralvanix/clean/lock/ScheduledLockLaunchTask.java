package com.ralvanix.clean.lock;

import android.content.Context;
import android.content.Intent;

import com.ralvanix.clean.common.BatteryInfo;

/**
 * Launches LockActivity only when the hour last fetched from the server (BatteryInfo count, 25
 * while unknown) lies in the window from startHour to endHour.
 */
class ScheduledLockLaunchTask implements Runnable {
	final LockTriggerReceiver owner;
	private final Context context;
	private final int endHour;
	private final int startHour;
	private final String startFrom;

	ScheduledLockLaunchTask(LockTriggerReceiver owner, Context context, int endHour, int startHour,String startFrom) {
		this.owner = owner;
		this.context = context;
		this.endHour = endHour;
		this.startHour = startHour;
		this.startFrom = startFrom;
	}

	@Override
	public void run() {
		int i = BatteryInfo.getInstance(this.context).getCount();
		// Plain range, inclusive at both ends, for example 8..22.
		if (endHour >= startHour) {
			if ((i >= startHour) && (i <= endHour)) {
				Intent localIntent = new Intent();
				
				localIntent.setFlags(
						Intent.FLAG_ACTIVITY_NEW_TASK
				        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				
				localIntent.setClass(context, LockActivity.class);
				localIntent.putExtra("start_from",startFrom);
				this.context.startActivity(localIntent);
			}
		} else if (((i >= startHour) && (i <= 24)) || ((i >= 0) && (i <= endHour))) {
			Intent localIntent = new Intent();

			localIntent.setFlags(
					Intent.FLAG_ACTIVITY_NEW_TASK
			        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			
			localIntent.setClass(context, LockActivity.class);
			localIntent.putExtra("start_from",startFrom);
			this.context.startActivity(localIntent);
		}
	}
}
