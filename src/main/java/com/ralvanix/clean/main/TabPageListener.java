package com.ralvanix.clean.main;

/**
 * Uses offset 0, so the background snaps to the page's colour without blending.
 */
class TabPageListener
		implements PageListener {
	final MainActivity activity;

	TabPageListener(MainActivity paramMainActivity) {
		this.activity = paramMainActivity;
	}

	@Override
	public void onPageEvent(int paramInt) {
		this.activity.updateBackgroundColor(paramInt, 0.0F);
	}
}
