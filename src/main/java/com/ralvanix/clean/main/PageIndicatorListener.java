/*
 * Keeps MainActivity's background and the page indicator in step with the ViewPager. Each scroll
 * frame passes the page position and the offset fraction to updateBackgroundColor. Each selection
 * swaps the indicator image.
 */
package com.ralvanix.clean.main;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.ralvanix.clean.R;

class PageIndicatorListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;
	private final ImageView indicatorView;

	PageIndicatorListener(MainActivity activity,
			ImageView indicatorView) {
		this.activity = activity;
		this.indicatorView = indicatorView;
	}

	public void onPageScrollStateChanged(int state) {
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		// positionOffset runs from 0 to 1 as the pager moves from position toward the next page.
		this.activity.updateBackgroundColor(position, positionOffset);
	}

	public void onPageSelected(int position) {
		// Any position other than 0 shows the right-hand image, not just position 1.
		if (position == 0)
			this.indicatorView.setImageResource(R.drawable.tab_round_left);
		else
			this.indicatorView.setImageResource(R.drawable.tab_round_right);
	}
}
