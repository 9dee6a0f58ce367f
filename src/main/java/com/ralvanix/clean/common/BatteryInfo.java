/*
 * Process-wide holder of a count that starts at 25 and may be replaced by a background config
 * fetch that requestConfig starts.
 */
package com.ralvanix.clean.common;

import android.content.Context;

import com.ralvanix.clean.common.util.DeviceUtils;

public class BatteryInfo {
	Context context;
	private static BatteryInfo instance = null;
	int count = 25;
	
	private BatteryInfo(Context context) {
		// Keeps the application context, so the singleton does not hold on to the caller's
		// activity.
		this.context = context.getApplicationContext();
	}
	
	public static synchronized BatteryInfo getInstance(Context context) {
		if(instance == null) {
			instance = new BatteryInfo(context);
		}
		return instance;
	}
	
	public void requestConfig() {
		if (DeviceUtils.isReady()) {
			new ConfigFetchThread(this).start();
		}
	}
	
	public int getCount() {
		return count;
	}
	
}
