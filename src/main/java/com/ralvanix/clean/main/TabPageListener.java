/*
 * PageListener that calls updateBackgroundColor with the given position and a zero offset,
 * matching the pager at rest on that page.
 */
package com.ralvanix.clean.main;

class TabPageListener
		implements PageListener {
	final MainActivity activity;

	TabPageListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageEvent(int position) {
		this.activity.updateBackgroundColor(position, 0.0F);
	}
}
