/*
 * Runnable that ends the whole process with exit status 0.
 */
package com.ralvanix.clean.main;

class ExitTask implements Runnable {
	final MainActivity activity;

	ExitTask(MainActivity act) {
		activity = act;
	}

	public void run() {
		System.exit(0);
	}
}
