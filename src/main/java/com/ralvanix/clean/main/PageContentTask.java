package com.ralvanix.clean.main;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.TextView;

import com.ralvanix.clean.common.util.MemoryUtils;

/**
 * Shows the used memory (page 0) or used storage (page 1) as a percentage and turns the dial to
 * it, every 2 s until the adapter is dismissed. The dial's last angle is kept in its Float tag.
 */
class PageContentTask implements Runnable {
	final MainPagerAdapter adapter;
	private final int position;
	private final Context context;
	private final View rotatableView;
	private final TextView percentView;

	PageContentTask(MainPagerAdapter adapter, int position, Context context, View rotatableView, TextView percentView, TextView titleView) {
		this.adapter = adapter;
		this.position = position;
		this.context = context;
		this.rotatableView = rotatableView;
		this.percentView = percentView;
	}

	private int usedPercent() {
		long total, free;
		if (position == 0) {
			total = MemoryUtils.getTotalMemory();
			free = MemoryUtils.getAvailableMemory(context);
		} else {
			StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
			total = stat.getTotalBytes();
			free = stat.getAvailableBytes();
		}
		// The percent is truncated: 3 GB total with 1.2 GB free gives 60. A zero total shows 0
		// rather than dividing by zero.
		return total > 0 ? (int) ((total - free) * 100 / total) : 0;
	}

	public void run() {
		if (adapter.dismissed) {
			return;
		}
		int percent = usedPercent();
		percentView.setText(percent + "%");
		// A full dial is 360 degrees, so 60% turns it to 216.
		float angle = percent * 3.6F;
		adapter.rotateView(rotatableView, (Float) rotatableView.getTag(), angle, position);
		// Stored after rotating, so the next run animates from this angle.
		rotatableView.setTag(Float.valueOf(angle));
		adapter.notifyListener(position);
		// Reposts itself. The chain stops only at the dismissed check above.
		rotatableView.postDelayed(this, 2000L);
	}
}
