/*
 * Delayed step for UnLockCleanActivity. Unless the activity is already finishing, it hides the
 * splash layout with INVISIBLE, which keeps the layout's space, and then opens the unlock dialog.
 */
package com.ralvanix.clean.lock;

import android.view.View;

class UnLockCleanHideRunnable implements Runnable {
	final UnLockCleanActivity activity;

	UnLockCleanHideRunnable(UnLockCleanActivity paramUnLockCleanActivity) {
		activity = paramUnLockCleanActivity;
	}

	public void run() {
		if (!activity.isFinishing()) {
			activity.splashLayout.setVisibility(View.INVISIBLE);
			activity.showUnlockDialog();
		}
	}
}
