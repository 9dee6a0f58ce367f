package com.ralvanix.clean.main;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.ralvanix.clean.R;

/**
 * Keeps the background colour and the two-state tab indicator in step with the pager.
 */
class PageIndicatorListener implements ViewPager.OnPageChangeListener {
	final MainActivity activity;
	private final ImageView indicatorView;

	PageIndicatorListener(MainActivity paramMainActivity,
			ImageView paramImageView) {
		this.activity = paramMainActivity;
		this.indicatorView = paramImageView;
	}

	public void onPageScrollStateChanged(int paramInt) {
	}

	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {

		// The offset lets the background blend between adjacent pages while dragging.
		this.activity.updateBackgroundColor(paramInt1, paramFloat);
	}

	public void onPageSelected(int paramInt) {
		// Only page 0 gets the left image; any other index shows the right one, matching the
		// two-page adapter.
		if (paramInt == 0)
			this.indicatorView.setImageResource(R.drawable.tab_round_left);
		else
			this.indicatorView.setImageResource(R.drawable.tab_round_right);
	}
}
