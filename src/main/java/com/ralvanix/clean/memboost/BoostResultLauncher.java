/*
 * Runs the end of a boost. run() disables the list, then animateItems() gathers the selected,
 * non-ready items into pendingItems and slides their visible rows off screen with a ValueAnimator.
 * SlideUpdateListener watches that animator and calls launchResult() once the value reaches the
 * total distance. launchResult() copies pendingItems into the application-wide list, updates
 * counters and preferences, and starts PBFinishActivity with the freed byte total. It then posts
 * the items as a ListHolder on the EventBus and finishes the activity.
 */
package com.ralvanix.clean.memboost;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.ralvanix.clean.common.bean.ListHolder;
import com.ralvanix.clean.common.util.BoostCounter;
import com.ralvanix.clean.common.util.SizeFormatter;
import com.ralvanix.clean.common.util.StringUtils;
import com.ralvanix.clean.common.model.ScanResult;
import com.ralvanix.clean.main.CleanApplication;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Locale;

class BoostResultLauncher implements Runnable {
	final PBActivity activity;

	BoostResultLauncher(PBActivity activity){
		this.activity = activity;
	}

	/**
	 * Runs once, from the slide animation's last frame. The static item list is reused and
	 * refilled rather than replaced, so any holder of that list sees the same instance.
	 */
	public void launchResult() {
		PBActivity activity = this.activity;
		if (CleanApplication.lastBoostItems == null) {
			CleanApplication.lastBoostItems = new ArrayList();
		} else {
			CleanApplication.lastBoostItems.clear();
		}
		CleanApplication.lastBoostItems.addAll(activity.pendingItems);
		CleanApplication.instance.onBoostFinished();
		Locale locale = activity.getResources().getConfiguration().locale;
		// The boost counter grows only when BoostCounter is enabled and the locale language code
		// is not "in".
		if (BoostCounter.isEnabled(activity) && !locale.getLanguage().equals("in"))
			BoostCounter.setCount(activity, BoostCounter.getCount(activity) + 1);
		// commit() writes synchronously, so the boost time is stored before the finish screen
		// starts.
		SharedPreferences.Editor memBoostTimeEditor = activity.cleanApp.getPrefs().edit();
		memBoostTimeEditor.putLong("lasttime_mem_boost", System.currentTimeMillis());
		memBoostTimeEditor.commit();

		{
			SharedPreferences preferences = activity.cleanApp.getPrefs();
			// Read, add one, write back: with no stored value the first boost stores 1.
			int boostCount = preferences.getInt("show_dialog_number", 0) + 1;
			preferences.edit().putInt("show_dialog_number", boostCount).commit();
		}

		Intent intent = new Intent(activity, PBFinishActivity.class);
		intent.putExtra("result_mode", 1);
		intent.putExtra("boostResult", activity.totalBytes);
		intent.putExtra("fromDeviceInfo", activity.deviceInfoFlag);
		intent.putExtra("fromWarning", activity.warningFlag);
		intent.putExtra("size", SizeFormatter.format(activity.totalBytes));
		intent.putExtra("quick_battery_delay_boost", activity.quickBoost);
		// The "from" extra is added only when an entry source is set.
		if (!StringUtils.isEmpty(activity.entrySource)) {
			intent.putExtra("from", activity.entrySource);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		// Posted after the finish screen is started. ProcessManager receives this ListHolder and
		// uses it to stop the queued packages.
		EventBus.getDefault().post(new ListHolder(activity.pendingItems, 1));
		activity.finish();
	}

	public void animateItems() {
		PBActivity activity = this.activity;
		int firstVisible = activity.listView.getFirstVisiblePosition();
		int lastVisible = activity.listView.getLastVisiblePosition();
		int header = activity.listView.getHeaderViewsCount();
		ArrayList views = new ArrayList();
		// Ready items are neither queued nor animated; each selected one calls clearClipboard
		// instead.
		for (int i = 0; i < activity.items.size(); i++) {
			if (activity.items.get(i).selected) {
				if (activity.items.get(i).ready) {
					activity.clearClipboard();
				} else {
					ScanResult item = activity.items.get(i);
					activity.pendingItems.add(item);
					// List positions include header rows, so item i is on screen only when i +
					// header lies in the visible range. Off-screen items are still queued but are
					// not animated.
					if ((i + header >= firstVisible) && (i + header <= lastVisible)) {
						View v = activity.listAdapter.getViewAt(i);
						// One recycled row view can be mapped to several items, so it is added
						// only once.
						if (!views.contains(v))
							views.add(v);
					}
				}
			}
		}
		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int delay = 200;
		// Each row starts 200 units after the one before it, so the last row needs width plus
		// (n-1)*200. For example, width 1080 with 3 rows gives 1480.
		int totalDistance = width + (views.size() - 1) * delay;
		ValueAnimator slideAnimator = ValueAnimator.ofInt(0, totalDistance);
		slideAnimator.addUpdateListener(new SlideUpdateListener(this, views, totalDistance, slideAnimator));
		float maxDuration = 100000.0F;
		// Duration grows with the row count: 3 rows at width 1080 give 100000/1080*3+500 ≈ 777 ms.
		// With no visible rows it is 500 ms, and the distance is width minus 200.
		slideAnimator.setDuration((long) (maxDuration / width * views.size() + 500.0F));
		slideAnimator.start();
	}

	@Override
	public void run() {
		this.activity.listView.setEnabled(false);
		animateItems();
	}
}
