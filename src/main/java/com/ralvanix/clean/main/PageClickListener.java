package com.ralvanix.clean.main;

import android.content.Intent;
import android.view.View;

import com.ralvanix.clean.jc.JunkCollectionActivity;
import com.ralvanix.clean.memboost.PBActivity;

/**
 * A tap on the memory page opens the boost, on the storage page the junk clean.
 */
class PageClickListener implements View.OnClickListener {
	final MainPagerAdapter adapter;
	private final int position;

	PageClickListener(MainPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		// Only positions 0 and 1 exist. Any position but 0 opens the junk clean.
		Class<?> target = position == 0 ? PBActivity.class : JunkCollectionActivity.class;
		adapter.context.startActivity(new Intent(adapter.context, target));
	}
}
