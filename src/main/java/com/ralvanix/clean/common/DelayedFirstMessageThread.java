/*
 * Thread that waits three seconds and then sends message 1 to the activity's animationHandler; an
 * interrupt during the wait prints the trace and sends nothing.
 */
package com.ralvanix.clean.common;

import android.os.Message;

public class DelayedFirstMessageThread extends Thread {
	
	final QuickCleanActivity activity;
	
	public DelayedFirstMessageThread(final QuickCleanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		super.run();
		
		try {
			Thread.sleep(3000);
			Message msg = activity.animationHandler.obtainMessage();
			msg.what = 1;
			activity.animationHandler.sendMessage(msg);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}

}
