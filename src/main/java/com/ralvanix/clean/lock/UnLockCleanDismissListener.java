/*
 * When the dialog is dismissed, this calls onBackPressed, so closing the unlock-clean dialog by
 * any means behaves like pressing Back.
 */
package com.ralvanix.clean.lock;

import android.content.DialogInterface;

class UnLockCleanDismissListener implements DialogInterface.OnDismissListener {
	final UnLockCleanActivity activity;

	UnLockCleanDismissListener(UnLockCleanActivity paramUnLockCleanActivity) {
		activity = paramUnLockCleanActivity;
	}

	public void onDismiss(DialogInterface paramDialogInterface) {
		activity.onBackPressed();
	}
}
