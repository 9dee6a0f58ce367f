/*
 * Thread that waits three seconds and then sends message 2 to the activity's animationHandler; an
 * interrupt during the wait prints the stack trace and sends nothing.
 */
package com.ralvanix.clean.common;

import android.os.Message;

public class DelayedSecondMessageThread extends Thread {
	
	final QuickCleanActivity activity;
	
	public DelayedSecondMessageThread(final QuickCleanActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		super.run();
		
		try {
			Thread.sleep(3000);
			Message msg = activity.animationHandler.obtainMessage();
			msg.what = 2;
			activity.animationHandler.sendMessage(msg);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
	}

}
