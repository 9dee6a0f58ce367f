/*
 * Runs the memory-boost scan screen. Scan events from EventBus add process entries to allItems,
 * merged by package label and copied in batches into displayList, the list the boost acts on.
 * ServiceKeeper, started in onStart, keeps starting CleanLocalService and posting refresh events
 * until an AsyncEvent arrives or the activity is destroyed. An IndexHolder with index 2 then
 * finalises and sorts the list and adds any clipboard text as one more entry. ProgressThread, run
 * between onResume and onPause, advances progressValue and the dial; once that passes 100 with
 * resultReady set, onBoost hands off to BoostResultTask on the main thread.
 */
package com.ralvanix.clean.auto;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.stats.agent.Analytics;
import com.ralvanix.clean.R;
import com.ralvanix.clean.common.CleanBaseActivity;
import com.ralvanix.clean.common.CleanLocalService;
import com.ralvanix.clean.common.CountingActivity;
import com.ralvanix.clean.common.CountryHelper;
import com.ralvanix.clean.common.bean.IndexHolder;
import com.ralvanix.clean.common.bean.IntPair;
import com.ralvanix.clean.common.bean.LabelHolder;
import com.ralvanix.clean.common.bean.ListHolder;
import com.ralvanix.clean.common.bean.ProviderHolder;
import com.ralvanix.clean.common.bean.ReservedTwo;
import com.ralvanix.clean.common.bean.TitleHolder;
import com.ralvanix.clean.common.bean.ValueHolder;
import com.ralvanix.clean.common.model.ScanResult;
import com.ralvanix.clean.common.util.ItemComparator;
import com.ralvanix.clean.common.util.MemoryUtils;
import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.common.util.SizeFormatter;
import com.ralvanix.clean.common.util.WhitelistChecker;
import com.ralvanix.clean.common.view.OptionListHolder;
import com.ralvanix.clean.jc.model.AsyncEvent;
import com.ralvanix.clean.main.CleanApplication;
import com.ralvanix.clean.memboost.process.ProcessItem;
import com.ralvanix.clean.memboost.process.ProcessModes;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AutoCleanAct extends CountingActivity {
	private static final String CLASS_NAME = AutoCleanAct.class.getSimpleName();
	/**
	 * Filled by BoostResultTask with the selected entries that are not the clipboard entry, then
	 * stored in CleanApplication.lastBoostItems and sent in a ListHolder event.
	 */
	ArrayList<ScanResult> selectedItems = new ArrayList<ScanResult>();
	TextView percentText;
	private OptionListHolder itemAdapter;
	private int unusedCounter = 0;
	/**
	 * Written by ProgressThread with the wall-clock time of each tick.
	 */
	long lastFrameTime = 0;
	private ProgressThread progressThread;
	/**
	 * Progress counter shared with ProgressThread, which adds 1 per tick, while IntPair events add
	 * extra steps; onPause resets it to 0. It may run past 100, and the value shown is clamped to
	 * 100.
	 */
	int progressValue;
	/**
	 * Divisor for the step that each IntPair event adds; it grows by one with every event.
	 */
	private int progressSteps = 1;
	/**
	 * Entries shown and acted on by the boost; refilled from allItems every batchSize new
	 * processes and again at scan end.
	 */
	ArrayList<ScanResult> displayList = null;
	/**
	 * Every process entry collected during the scan, one per label; emptied once it is copied at
	 * scan end.
	 */
	private ArrayList<ScanResult> allItems = null;
	private int batchCount = 0;
	private int batchSize = 7;
	/**
	 * Set in onDestroy and cleared in onStart; ends ServiceKeeper's loop.
	 */
	boolean finished = false;
	/**
	 * Set at scan end or by ServiceKeeper, so that ScanEndEvent is posted at most once per scan.
	 */
	boolean scanComplete = false;
	/**
	 * Set at scan end; after that, IntPair events are ignored and ProgressThread may start the
	 * boost once it passes 100.
	 */
	boolean resultReady = false;
	/**
	 * Set by an AsyncEvent; ends ServiceKeeper's loop.
	 */
	boolean asyncDone = false;
	ImageView iconView;
	public int screenWidth;
	private SharedPreferences prefs;
	private CleanApplication appInstance;
	private Intent serviceIntent;
	/**
	 * Sum of the selected entries' sizes from computeTotalSize; totalBytes goes into the finish
	 * intent, and totalSize is formatted for its size text.
	 */
	int totalSize = 0;
	long totalBytes = 0;
	private ProcessItem currentItem = null;
	private int eventState = 0;
	private Boolean hasItem = false;
	private CountryHelper regionHelper;
	private boolean needsRefresh = false;
	private boolean pendingRefresh = false;
	private int memoryPercent = 0;
	private WhitelistChecker appFilter;
	private Handler uiHandler = new Handler();
	/**
	 * Posted to uiHandler after each new process entry, so totals are recomputed on the main
	 * thread.
	 */
	private Runnable refreshTask = new TotalsUpdater(this);
	CleanApplication appInstanceCopy = null;
	/**
	 * Launch source taken from the "from" extra and passed on to the finish screen.
	 */
	String fromSource;
	int deviceInfoSource = 0;
	int warningSource;
	/**
	 * When true, the boost is scheduled 500 ms after scan end and onBoost ignores calls, so
	 * ProgressThread cannot start a second boost.
	 */
	boolean quickBoost = false;

	/**
	 * Puts the view on a hardware layer when it is hardware-accelerated, otherwise on a software
	 * layer; LayerResetListener clears the layer when the animation ends. The caller still has to
	 * start the animation itself.
	 */
	private void startAnimationWithLayer(Animation animation, View view) {
		int j;
		if (view.isHardwareAccelerated())
			j = View.LAYER_TYPE_HARDWARE;
		else
			j = View.LAYER_TYPE_SOFTWARE;
		view.setLayerType(j, null);
		animation.setAnimationListener(new LayerResetListener(this, view));
	}

	/**
	 * Adds the new entry's size to the first allItems entry with the same label and rewrites that
	 * entry's size text. Returns true on a match, or false so the caller appends the entry.
	 * Example: 600000 + 600000 = 1200000 bytes; 1200000 / 1048576 ≈ 1.144, which rounds to 1.14MB.
	 */
	private boolean mergeItem(ScanResult item) {
		boolean result = false;
		Iterator<ScanResult> localIterator = allItems.iterator();
		while (true) {
			if (!localIterator.hasNext())
				return result;

			ScanResult resultItem = localIterator.next();
			if (!resultItem.label.equals(item.label))
				continue;

			resultItem.setTimestamp(item.getTimestamp() + resultItem.getTimestamp());
			float f1 = (float) resultItem.getTimestamp();
			// Sizes above this threshold are shown in MB and the rest in KB, both rounded to
			// hundredths; 512000 bytes becomes 500.0KB.
			if (f1 > 1.0485E06)
				resultItem.setPath("" + (float) ((float) Math.round(f1 / 1.048576E06 / 0.01) * 0.01) + "MB");
			else
				resultItem.setPath("" + (float) ((float) Math.round(f1 / 1024.0 / 0.01) * 0.01) + "KB");

			result = true;
			break;
		}
		return result;
	}

	/**
	 * Posts BoostResultTask to the main looper, so both ProgressThread and handlers can call this.
	 */
	final void finishBoost(){
		new Handler(getMainLooper()).post(new BoostResultTask(this));
	}


	/**
	 * Returns at once unless needsRefresh or pendingRefresh is set. Otherwise it drops each
	 * displayed entry that is neither whitelisted nor protected, posts a ListHolder with that
	 * entry's count, and then clears needsRefresh.
	 */
	private synchronized void removeStaleItems() {
		if (displayList == null || !needsRefresh && !pendingRefresh)
			return;

		Iterator<ScanResult> iterator = displayList.iterator();
		while (true) {
			if (!iterator.hasNext()) {
				needsRefresh = false;
				break;
			}
			ScanResult scanResult = (ScanResult) iterator.next();


			if (!appFilter.isWhitelisted(scanResult.label) && !appFilter.isProtected(scanResult.label)) {
				EventBus.getDefault().post(new ListHolder(scanResult.getCount(), 0));
				// Removing through the iterator keeps the walk over displayList valid.
				iterator.remove();
				try {
					if (getIntent().hasExtra("fromRestartServiceNotify")) {
						String pkgName = getIntent().getStringExtra("auto_pkg");
						if (!TextUtils.isEmpty(pkgName))
							pkgName.equals(scanResult.label);
						pendingRefresh = false;
					}
				} catch (Exception e) {
				}
			}
		}
	}

	@SuppressLint({"NewApi"})
	private String readClipboardText() {
		String text = "";
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				if (clipboard != null && clipboard.hasText()) {
					CharSequence content = clipboard.getText();
					text = String.valueOf(content);
					if (text == null)
						text = "";
				} else {
					text = "";
				}
			} else {
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				if (clipboard != null && clipboard.hasText()) {
					CharSequence content = clipboard.getText();
					text = String.valueOf(content);
					if (text == null)
						text = "";
				} else {
					text = "";
				}
			}
		} catch (Exception ex) {
		}
		return text.trim();
	}

	/**
	 * Memory in use as a whole percentage: total 4000 with 1000 available gives (4000 - 1000) /
	 * 4000 = 0.75, so 75.
	 */
	private void computeBoostPercent() {
		memoryPercent = (int) Math.round((float) (MemoryUtils.getTotalMemory() - MemoryUtils.getAvailableMemory(this))
				/ MemoryUtils.getTotalMemory() * 1.0 * 100.0);
	}

	/**
	 * Starts the endless 5 s spin of the boom image and the pulsing scale-and-fade of the start
	 * image. It also sets the percent text's tag to 0, which ProgressUpdater reads as the previous
	 * percent, so this must run before the first progress tick.
	 */
	private void initAnimations() {
		percentText = (TextView) findViewById(R.id.tv_percent);
		percentText.setTag(Integer.valueOf(0));

		RotateAnimation rotate_animation = new RotateAnimation(0.0F, 1800.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		ImageView image_view = (ImageView) findViewById(R.id.iv_clean_boom);
		rotate_animation.setDuration(5000L);
		rotate_animation.setRepeatCount(Animation.INFINITE);
		rotate_animation.setRepeatMode(RotateAnimation.RESTART);
		rotate_animation.setInterpolator(new DecelerateInterpolator());
		startAnimationWithLayer(rotate_animation, image_view);
		image_view.startAnimation(rotate_animation);

		ScaleAnimation animation_scale = new ScaleAnimation(2.0F, 0.2F, 2.0F, 0.2F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		animation_scale.setDuration(1500);
		animation_scale.setRepeatCount(Animation.INFINITE);

		animation_scale.setRepeatMode(RotateAnimation.RESTART);
		AlphaAnimation animation_opaque = new AlphaAnimation(0.0F, 1.0F);
		animation_opaque.setDuration(1500);
		animation_opaque.setRepeatCount(Animation.INFINITE);
		animation_scale.setRepeatMode(RotateAnimation.RESTART);
		AnimationSet combo_animation = new AnimationSet(true);
		combo_animation.addAnimation(animation_scale);
		combo_animation.addAnimation(animation_opaque);
		combo_animation.setInterpolator(new android.view.animation.AccelerateDecelerateInterpolator());
		ImageView local_start_scale = (ImageView) findViewById(R.id.iv_boom_start);
		local_start_scale.startAnimation(combo_animation);

		iconView = (ImageView) findViewById(R.id.iv_top);
	}

	/**
	 * Reorders displayList with selected entries first and unselected ones after, each group
	 * keeping its current order, so the ItemComparator order survives within each group.
	 */
	public void sortItems() {
		ArrayList<ScanResult> sorted = new ArrayList<>();
		Iterator<ScanResult> selectedIterator = displayList.iterator();
		while (true) {
			if (!selectedIterator.hasNext()) {
				// Resetting the iterator lets the second pass collect the unselected entries.
				selectedIterator = displayList.iterator();
				break;
			}
			ScanResult item = selectedIterator.next();
			if (item.selected)
				sorted.add(item);
		}
		while (true) {
			if (!selectedIterator.hasNext()) {
				displayList.clear();
				displayList.addAll(sorted);
				return;
			}
			ScanResult item = selectedIterator.next();
			if (!item.selected)
				sorted.add(item);
		}

	}

	/**
	 * Sums the value stored through setTimestamp over the selected entries: memory in bytes for
	 * process entries and text length for the clipboard entry.
	 */
	public void computeTotalSize() {
		totalBytes = 0;
		totalSize = 0;
		long sum = 0;

		for (ScanResult item : displayList) {
			if (item.selected) {
				sum += item.getTimestamp();
			}
		}
		totalBytes = sum;
		totalSize = Math.round(sum);
	}


	@SuppressLint({"NewApi"})
	public boolean clearClipboard() {
		boolean result = true;
		try {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clipData = ClipData.newPlainText("", "");
				clipboard.setPrimaryClip(clipData);
			} else {
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText("");
			}
		} catch (Exception localException) {
			result = false;
		}
		return result;
	}

	public void scheduleBoost() {
		// Calls finishBoost through BoostStarter 500 ms later; used for quick boosts at scan end.
		new Handler().postDelayed(new BoostStarter(this), 500L);
	}

	/**
	 * Back does nothing, so the screen is left only through onReturn or the boost hand-off.
	 */
	public void onBackPressed() {
	}

	/**
	 * ProgressThread calls this once progress passes 100; in quick-boost mode the call is ignored
	 * because scheduleBoost starts the boost instead.
	 */
	public void onBoost(View view) {
		if (this.quickBoost)
			return;
		this.finishBoost();
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// Registers for events, logs the entry with the country, resets lists and refresh flags,
		// builds the three labels for OptionListHolder and starts the animations before onResume
		// begins progress ticks.
		super.onCreate(bundle);
		setContentView(R.layout.activity_auto_clean);
		this.fromSource = getIntent().getStringExtra("from");
		if (TextUtils.isEmpty(this.fromSource))
			this.fromSource = "deskop";
		EventBus.getDefault().register(this);
		this.regionHelper = new CountryHelper(this);
		HashMap<String, String> localHashMap = new HashMap<>();
		localHashMap.put("country", this.regionHelper.getCountry());
		Analytics.onEvent(this, "entry_autoclean_activity_count", localHashMap);
		CleanBaseActivity.initAdapter(this, 8);
		this.appInstanceCopy = ((CleanApplication) getApplication());
		this.deviceInfoSource = getIntent().getIntExtra("fromDeviceInfo", 0);
		this.warningSource = getIntent().getIntExtra("fromWarning", 0);
		this.displayList = new ArrayList<>();
		this.allItems = new ArrayList<>();
		if (getIntent() != null)
			this.quickBoost = getIntent().getBooleanExtra("quick_battery_delay_boost", false);
		this.needsRefresh = false;
		this.pendingRefresh = false;
		List<LabelHolder> resultActivityList = new ArrayList<>();
		LabelHolder cachesLabel = new LabelHolder();
		cachesLabel.setLabel(getString(R.string.lable_caches));
		resultActivityList.add(cachesLabel);
		LabelHolder tasksLabel = new LabelHolder();
		tasksLabel.setLabel(getString(R.string.lable_tasks));
		resultActivityList.add(tasksLabel);
		LabelHolder clipboardLabel = new LabelHolder();
		clipboardLabel.setLabel(getString(R.string.clipboard));
		resultActivityList.add(clipboardLabel);
		this.itemAdapter = new OptionListHolder(this, resultActivityList);
		this.appFilter = new WhitelistChecker(this);
		this.computeTotalSize();
		LayoutInflater.from(this).inflate(R.layout.activity_result, null);
		this.screenWidth = getResources().getDisplayMetrics().widthPixels;
		this.hasItem = false;
		this.serviceIntent = new Intent(this, CleanLocalService.class);
		this.computeBoostPercent();
		this.appInstance = ((CleanApplication) getApplication());
		this.prefs = this.appInstance.getPrefs();
		this.initAnimations();
		// Launches from the toolbar store the current time as notify_boost_tip_time.
		if ("toolbar".equals(this.fromSource))
			AdStatistics.putPreference(this, "config", "notify_boost_tip_time", Long.valueOf(System.currentTimeMillis()));
	}

	@Override
	protected void onDestroy() {
		// Set first so that ServiceKeeper ends its loop without posting ScanEndEvent.
		this.finished = true;
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
		super.onDestroy();
		if (this.displayList != null)
			this.displayList.clear();
		if (this.allItems != null)
			this.allItems.clear();
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(AsyncEvent event) {
		this.asyncDone = true;
	}

	/**
	 * 扫描进度发生变化
	 * @param paramIntPair
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(IntPair paramIntPair) {
		if (this.resultReady)
			return;
		int stepIndex = paramIntPair.first;
		int stepCount = paramIntPair.second;
		// Each event adds 10 / progressSteps after the bump: the first nine events add 5, 3, 2, 2,
		// 1, 1, 1, 1, 1 (17 in all), and from the tenth on, integer division gives 0.
		progressSteps = 1 + progressSteps;
		int addSteps = 10 / progressSteps;
		progressValue = addSteps + progressValue;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ValueHolder paramValueHolder) {
		String paramStringExtra = paramValueHolder.getValue();
		ScanResult localItem = new ScanResult();
		// ready marks the entry for BoostResultTask, which clears the clipboard for it instead of
		// adding it to selectedItems.
		localItem.ready = true;
		localItem.tag = paramStringExtra;
		localItem.selected = true;
		localItem.junkCount = ProcessModes.TYPE_ACTIVE;
		displayList.add(localItem);
	}

	/**
	 * 正在清除某一类别，该类别数量为0
	 * @param paramTitleHolder
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TitleHolder paramTitleHolder) {
		// Only a zero count matters; it reselects the first displayed entry with that label.
		if (paramTitleHolder.count != 0)
			return;
		String type = paramTitleHolder.getTitle();
		Iterator<ScanResult> iterator = displayList.iterator();
		while (iterator.hasNext()) {
			ScanResult localItem = iterator.next();
			if (localItem.label.equals(type)) {
				localItem.selected = true;
				break;
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ProviderHolder paramProviderHolder) {
		hasItem = true;
		this.currentItem = paramProviderHolder.getProvider();
		if (currentItem != null) {
			ScanResult localItem = new ScanResult();
			if (this.currentItem.isExcluded()) {
				localItem.selected = false;
				localItem.setMode(this.getResources().getColor(R.color.apk_value));
			} else {
				localItem.selected = true;
				localItem.setMode(this.getResources().getColor(R.color.common_blue_bg));
			}

			if (this.currentItem.isImportant())
				localItem.junkCount = ProcessModes.TYPE_CACHED;
			else
				localItem.junkCount = ProcessModes.TYPE_ACTIVE;

			localItem.count = this.currentItem.getPid();
			localItem.label = this.currentItem.getPackageName();
			localItem.setRatio((float) (Math.round(this.currentItem.getCpu() / 0.01) * 0.01));
			localItem.setTimestamp(this.currentItem.getMemory());
			float f1 = (float) this.currentItem.getMemory();
			if (f1 > 1.0485E06)
				localItem.setPath("" + (float) ((float) Math.round(f1 / 1.048576E06 / 0.01) * 0.01) + "MB");
			else
				localItem.setPath("" + (float) ((float) Math.round(f1 / 1024.0 / 0.01) * 0.01) + "KB");

			localItem.name = this.currentItem.getLabel();
			if (!mergeItem(localItem)) {
				allItems.add(localItem);
				// displayList is refreshed at the 8th, 15th, 22nd new entry and so on: seven
				// entries bring batchCount to 7, and then it resets to 0 and is incremented to 1.
				if (batchCount == batchSize) {
					batchCount = 0;
					this.displayList.clear();
					this.displayList.addAll(this.allItems);
				}
				++batchCount;
				// Totals are recomputed after every new entry, even when displayList was not
				// refreshed.
				this.uiHandler.post(this.refreshTask);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(IndexHolder paramIndexHolder) {
		// State 1 clears the view. State 2 is the scan end: the full list is shown sorted,
		// selected items first, then totals are computed and any clipboard text is put on top. The
		// full list is emptied so the next scan starts from nothing.
		this.eventState = paramIndexHolder.getIndex();
		if (this.eventState == 1)
			this.displayList.clear();
		if (this.eventState == 2) {
			this.displayList.clear();
			this.displayList.addAll(this.allItems);
			this.allItems.clear();
			Collections.sort(this.displayList, new ItemComparator());
			this.sortItems();
			this.scanComplete = true;
			this.resultReady = true;
			// Hands the bytes now in use to SizeFormatter.
			SizeFormatter.setUsedMemory(MemoryUtils.getTotalMemory() - MemoryUtils.getAvailableMemory(this));
			this.computeTotalSize();
			String clipText = this.readClipboardText();
			if (!TextUtils.isEmpty(clipText)) {
				ScanResult localItem = new ScanResult();
				localItem.ready = true;
				localItem.tag = clipText;
				localItem.selected = true;
				localItem.junkCount = ProcessModes.TYPE_ACTIVE;
				localItem.setMode(this.getResources().getColor(R.color.common_blue_bg));
				// Its size is the text length; it is added after the computeTotalSize call above
				// and is not counted by it.
				localItem.setTimestamp((long) clipText.length());
				this.displayList.add(0, localItem);
			}
			// Quick boost skips waiting for the dial and starts the boost after 500 ms.
			if (this.quickBoost)
				this.scheduleBoost();
		}
	}

	@Override
	public void onPause() {
		// Stops ProgressThread through its flag and resets progress, so onResume starts a new
		// thread and the dial begins again from 0.
		super.onPause();
		Analytics.onPageEnd(this.CLASS_NAME);
		Analytics.onPause(this);
		if (this.progressThread != null)
			this.progressThread.stopRequested = true;
		this.progressThread = null;
		this.progressValue = 0;
	}

	@Override
	public void onResume() {
		// Starts a fresh ProgressThread and reports the screen, then posts the init event and runs
		// removeStaleItems; any exception in the label lookup or these calls is swallowed.
		super.onResume();
		Analytics.onPageStart(this.CLASS_NAME);
		Analytics.onResume(this);
		this.progressThread = new ProgressThread(this);
		this.progressThread.start();
		Tracker tracker = CleanApplication.instance.getTracker();
		tracker.setScreenName(CLASS_NAME);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
		try {
			PackageManager localPackageManager = getPackageManager();
			ComponentName localComponentName = getComponentName();
			ActivityInfo activityInfo = localPackageManager.getActivityInfo(localComponentName, 0);
			String label = activityInfo.loadLabel(localPackageManager).toString();
			String appName = getResources().getString(R.string.app_name);
			if (label == null || "".equals(label) || appName.equals(label)) {
				String activityName = activityInfo.name;
				CleanApplication.postInitEvent();
				removeStaleItems();
			}
			CleanApplication.postInitEvent();
			removeStaleItems();
		} catch (Exception localException) {
		}
	}

	public void onReturn(View view) {
		// Posts ReservedTwo and unregisters before finishing, so no further events reach the
		// closing screen.
		EventBus.getDefault().post(new ReservedTwo());
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
		if (this.deviceInfoSource == 1)
			this.finish();
		else
			this.finish();
	}

	@Override
	protected void onStart() {
		// Clearing finished and asyncDone before ServiceKeeper starts keeps an earlier stop or
		// AsyncEvent from ending the new loop at once; registration is guarded because onCreate
		// has already registered.
		super.onStart();
		this.finished = false;
		this.asyncDone = false;
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
		new Thread(new ServiceKeeper(this)).start();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
