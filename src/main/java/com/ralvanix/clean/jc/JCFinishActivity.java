/*
 * Supplies the base screen's icon, adapter type and title, and on loading records a last-clean
 * size of 100 MiB plus the current time in milliseconds modulo 300 MiB, so it lies between
 * 104857600 and 419430399.
 */
package com.ralvanix.clean.jc;

import com.ralvanix.clean.common.CleanBaseActivity;
import com.ralvanix.clean.main.CleanApplication;

/**
 * 清理成功的到的信息界面
 */
public class JCFinishActivity extends CleanBaseActivity {

	@Override
	public int getIconResId() {
		return 2130837601;
	}

	@Override
	public int getAdapterType() {
		return 3;
	}

	@Override
	public int getTitleResId() {
		return 2131427529;
	}
	
	@Override
	public void startLoading() {
		long alreadySize = 100 * 1024 * 1024;
		CleanApplication.instance
						.setLastCleanSize(alreadySize + System.currentTimeMillis() % (300 * 1024 * 1024));
	}

}
