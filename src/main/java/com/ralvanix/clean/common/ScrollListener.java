/*
 * Tracks whether the list's last row is on screen while it scrolls, and clears that mark when
 * scrolling stops or a fling starts.
 */
package com.ralvanix.clean.common;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ScrollListener implements OnScrollListener {
	
	final CleanBaseActivity owner;
	private boolean atEnd;
	
	ScrollListener(CleanBaseActivity activity) {
		owner = activity;
		atEnd = false;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// The counts include the header and footer: with 20 items, the first visible at 15 and 5
		// visible, 20 <= 20, so atEnd is true.
		if (totalItemCount <= firstVisibleItem + visibleItemCount) {
			atEnd = true;
		} else {
			atEnd = false;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			if (atEnd) {
				atEnd = false;
			}
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			atEnd = false;
			break;
		default:
			break;
		}
	}

}
