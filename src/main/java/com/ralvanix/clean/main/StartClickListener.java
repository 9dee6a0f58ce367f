/*
 * Forwards every click on the view it is attached to straight to
 * TipsCollectionsActivity.onStartClicked, passing along the clicked view.
 */
package com.ralvanix.clean.main;

import android.view.View;

class StartClickListener implements View.OnClickListener {
	final TipsCollectionsActivity activity;

	StartClickListener(TipsCollectionsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.onStartClicked(v);
	}
}
