/*
 * Shows a memory boost screen whose process list is filled by EventBus events from a scan. Each
 * ProviderHolder event becomes a ScanResult, entries with the same label are merged in
 * cachedItems, and items, the list the adapter shows, is rebuilt from that cache in batches. An
 * IndexHolder event with index 2 moves the whole cache into items, sorts it, shows totals and
 * makes the boost button clickable; pressing it scrolls the list and posts BoostResultLauncher.
 * The selected-size total and the item count are always computed from items, not from the cache.
 */
package com.ralvanix.clean.memboost;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.common.util.ItemComparator;
import com.ralvanix.clean.common.util.MemoryUtils;
import com.ralvanix.clean.common.util.SizeFormatter;
import com.ralvanix.clean.common.util.WhitelistChecker;
import com.ralvanix.clean.common.view.OptionListHolder;
import com.ralvanix.clean.jc.model.AsyncEvent;
import com.ralvanix.clean.main.CleanApplication;
import com.ralvanix.clean.main.MainActivity;
import com.ralvanix.clean.memboost.process.ProcessItem;
import com.ralvanix.clean.memboost.process.ProcessModes;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.stats.agent.Analytics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PBActivity extends CountingActivity implements View.OnClickListener {


	/**
	 * 从首页设备信息跳转至此处时为1
	 */
	int deviceInfoFlag = 0;

	/**
	 * 一键净化按钮
	 */
	private ImageView boostButton;

	/** 读取剪切板文本 */
	@SuppressLint("NewApi")
	private String readClipboardText() {

		// Uses the legacy text clipboard below Honeycomb and the ClipData clipboard otherwise; a
		// missing service or any exception gives an empty string, and any text found is trimmed.
		String text = "";
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				android.text.ClipboardManager clip = (android.text.ClipboardManager) this
						.getSystemService(Context.CLIPBOARD_SERVICE);
				if (clip != null && clip.hasText())
					text = clip.getText() + "";
			} else {
				ClipboardManager clip = (ClipboardManager) this
						.getSystemService(Context.CLIPBOARD_SERVICE);
				if (clip != null && clip.hasText())
					text = clip.getText() + "";
			}
			if (null == text)
				text = "";
			return text.trim();
		} catch (Exception ex) {
		}

		return "";
	}

	/**
	 * Falls back to defaultIcon for an empty path, an unknown package or an OutOfMemoryError, so
	 * the result is null only if this runs before onCreate sets packageManager and defaultIcon.
	 */
	public Drawable getAppIcon(String path) {

		if (TextUtils.isEmpty(path))
			return this.defaultIcon;

		Drawable icon = null;
		try {
			icon = packageManager.getApplicationIcon(path);
		} catch (Exception nnf) {
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			icon = null;
		}
		if (icon == null)
			icon = this.defaultIcon;

		return icon;
	}

	/** 清空剪切板 */
	@SuppressLint("NewApi")
	public boolean clearClipboard() {
		// Returns true only when the write finished without throwing; a missing clipboard service
		// throws on the call and gives false.
		boolean cleared = false;
		try {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				((android.text.ClipboardManager) this
						.getSystemService(Context.CLIPBOARD_SERVICE)).setText("");
			} else {
				((ClipboardManager) this
						.getSystemService(Context.CLIPBOARD_SERVICE))
						.setPrimaryClip(ClipData.newPlainText("", ""));
			}
			cleared = true;
		} catch (Exception ex) {
		}
		return cleared;
	}

	/**
	 * 内存占用百分比
	 */
	private int percentSaved = 0;
	/**
	 * 列表适配器
	 */
	ProcessListAdapter listAdapter;
	private OptionListHolder optionAdapter;

	/** 列表控件 */
	ListView listView;

	/** 列表项数量控件 */
	private TextView countView;
	/** 来自 quick_battery_delay_boost 的标志 */
	boolean quickBoost = false;
	/**
	 * 返回时发送事件、注销 EventBus 并结束页面
	 */
	public void onReturn(View v) {

		// The ReservedTwo event is posted while still registered, and both branches below finish
		// the activity.
		EventBus.getDefault().post(new ReservedTwo());
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
		if (deviceInfoFlag == 1) {
			finish();
		} else
			this.finish();

	}

	/** 当前Activity的LayoutInflater */
	private LayoutInflater inflater;

	private static final String tag = PBActivity.class.getSimpleName();
	private WhitelistChecker appFilter;
	private Intent serviceIntent;
	ArrayList<ScanResult> pendingItems = new ArrayList<ScanResult>();

	private int counter = 0;

	/** 控制Return键流程的标志位 */
	String entrySource;

	/** 当前扫描结果ListView展示区域的Arraylist */
	ArrayList<ScanResult> items = null;

	/**
	 * Collects scan entries between stage events; entries are merged by label, and at stage 2 the
	 * whole list moves into items and this list is emptied.
	 */
	private ArrayList<ScanResult> cachedItems = null;

	/**
	 * Counts new cache entries since items was last rebuilt; when it equals batchSize as a new
	 * entry arrives, items is rebuilt and the count restarts.
	 */
	private int batchCount = 0;

	private int batchSize = 7;

	boolean destroyed = false;

	boolean sorted = false;

	/** 扫描的标志位 */
	private boolean loaded = false;

	/**
	 * Set by the AsyncEvent subscriber on an EventBus background thread and cleared again in
	 * onStart before ServiceWaitTask starts.
	 */
	boolean asyncDone = false;

	private SharedPreferences prefs;

	private PackageManager packageManager;

	private Drawable defaultIcon;

	private CleanApplication app;

	public int screenWidth;

	private int totalSize = 0;

	/**
	 * Sum of the timestamp values of selected items, which hold process memory for scanned entries
	 * and text length for the clipboard entry.
	 */
	long totalBytes = 0;

	private ProcessItem currentProcess = null;

	private LinearLayout backButton;

	/** 扫描的步骤 */
	private int state = 0;

	private Boolean hasResult = false;

	private boolean refreshPending = false;

	private boolean restartPending = false;

	private CountryHelper countryHelper;

	private View summaryView;

	private View footerView = null;

	CleanApplication cleanApp = null;

	private Handler handler = new Handler();

	private Runnable refreshTask = new BoostRefreshRunnable(this);

	View animatedView;

	private Animation animation;

	/**
	 * Returns true when an entry with the same label exists; the new timestamp (the memory value)
	 * is added to it and its size text is rebuilt. Above about 1 MiB the text is MB rounded to
	 * 0.01: 3145728 gives 3145728/1048576 = 3.0, so "3.0MB"; 512000 gives 512000/1024 = 500.0, so
	 * "500.0KB".
	 */
	private boolean mergeIntoCached(ScanResult result) {

		for (ScanResult r : this.cachedItems) {
			if (r.label.equals(result.label)) {
				r.setTimestamp(r.getTimestamp() + result.getTimestamp());
				float mem = r.getTimestamp();
				if (mem > 1.0485E06) {
					r.setPath(String.valueOf((float) ((float) Math.round(mem / 1048576.0 / 0.01) * 0.01)) + "MB");
				} else {
					r.setPath(String.valueOf((float) ((float) Math.round(mem / 1024.0 / 0.01) * 0.01)) + "KB");
				}
				return true;
			}
		}
		return false;
	}

	final void refreshList() {
		// Does nothing until stage 2 sets loaded; BoostResultLauncher runs later from the list
		// view's message queue, not inside this call.
		if (loaded) {
			scrollToFirstUnselected();
			this.listView.post(new BoostResultLauncher(this));
		}
	}

	final void updateCountView() {
		// The count covers every entry in items, including clipboard and ValueHolder entries, not
		// only scanned processes.
		if (items != null) {
			countView.setText(items.size() + "");
		}
	}

	/**
	 * Removes the items that are neither whitelisted nor protected and posts
	 * an event for each removed item.
	 */
	private synchronized void removeStaleItems() {
		// onCreate sets both flags false, so this returns at once unless one of them has been set
		// since.
		if (items == null || (!this.refreshPending && !this.restartPending))
			return;
		// An explicit iterator lets entries be removed during the walk without a
		// ConcurrentModificationException.
		for (Iterator<ScanResult> i = items.iterator(); i.hasNext();) {
			ScanResult result = i.next();

			if (appFilter.isWhitelisted(result.label)
					|| appFilter.isProtected(result.label)) {

			} else {
				ListHolder membytes
				= new ListHolder(
						result.getCount(), 0);
				EventBus.getDefault().post(membytes);

				i.remove();
				this.listAdapter.notifyDataSetChanged();
				try {
					// When the activity was opened with the fromRestartServiceNotify extra, any
					// removal clears restartPending.
					if (this.getIntent().hasExtra("fromRestartServiceNotify")) {
						String pkg = this.getIntent().getStringExtra("auto_pkg");

						if (!TextUtils.isEmpty(pkg) && pkg.equals(result.label)) {

						}
						this.restartPending = false;
					}
				} catch (Exception ex) {
				}
			}
		}
		// refreshPending is cleared only after a full pass; the early return leaves both flags
		// unchanged.
		this.refreshPending = false;

	}

	TextView tipView;
	/**
	 * 警告标志，暂时用不到
	 */
	int warningFlag;

	private void computePercent() {

		// Used share of total memory as a whole percent: with 4000 total and 1000 available,
		// 3000/4000 = 0.75 rounds to 75.
		double d = (float) (MemoryUtils.getTotalMemory() - MemoryUtils.getAvailableMemory(this)) / MemoryUtils.getTotalMemory();
		this.percentSaved = (int) Math.round(d * 1.0 * 100);

	}

	public void scrollToFirstUnselected() {
		// Finds the first item that is selected but not yet ready and adds the header count, since
		// headers take the first list positions; item 2 with one header selects position 3, and no
		// match leaves the list where it is.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).selected && !items.get(i).ready) {
				listView.setSelection(i + listView.getHeaderViewsCount());
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// For the toolbar, lock and deskop entry sources, MainActivity is brought forward with
		// CLEAR_TOP and an onback marker before the page closes; any other source gets the normal
		// back behavior.
		if ("toolbar".equals(entrySource) || "lock".equals(entrySource) || "deskop".equals(entrySource)) {
			Intent intent = new Intent(PBActivity.this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("from", "onback");
			startActivity(intent);
			this.onReturn(null);
			finish();
		} else {
			super.onBackPressed();
			this.onReturn(null);
		}
	}

	public void onBoost(View view) {

		// In quick boost mode the button does nothing here; stage 2 instead schedules
		// ActivityUpdateTask through scheduleScroll.
		if (!quickBoost) {
			refreshList();
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// This id is the one bound to backButton in onCreate; every branch ends in onReturn, and
		// the listed entry sources reopen MainActivity first.
		case 2131361886:

			if ("toolbar".equals(entrySource) || "lock".equals(entrySource)
					|| "deskop".equals(entrySource)) {
				Intent intent = new Intent(PBActivity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("from", "onback");
				startActivity(intent);
				this.onReturn(v);
			} else {
				this.onReturn(v);
			}

			break;
		// This id matches boostButton; hiding it after the boost keeps it from being pressed a
		// second time.
		case 2131361983:
			HashMap<String, String> mute = new HashMap<String, String>();
			mute.put("country", countryHelper.getCountry());
			Analytics.onEvent(this, "click_pb_btn_count", mute);
			this.onBoost(v);
			v.setVisibility(View.GONE);

			break;

		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pb);
		this.entrySource = this.getIntent().getStringExtra("from");

		// onStart checks isRegistered before registering again because EventBus rejects a second
		// registration of the same subscriber.
		EventBus.getDefault().register(this);

		countryHelper = new CountryHelper(this);
		HashMap<String, String> mute = new HashMap<String, String>();
		mute.put("country", countryHelper.getCountry());
		Analytics.onEvent(this, "entry_pb_activity_count", mute);

		CleanBaseActivity.initAdapter(PBActivity.this, 2);

		cleanApp = (CleanApplication) this.getApplication();
		// 判断是否从主页的设备信息调用

		this.deviceInfoFlag = this.getIntent().getIntExtra("fromDeviceInfo", 0);

		this.warningFlag = this.getIntent().getIntExtra("fromWarning", 0);

		// Both lists must exist before updateTotalSize and the adapter below use them.
		this.items = new ArrayList<ScanResult>();
		this.cachedItems = new ArrayList<ScanResult>();

		if (this.getIntent() != null) {
			this.quickBoost = this.getIntent().getBooleanExtra(
					"quick_battery_delay_boost", false);
		}

		this.refreshPending = false;
		this.restartPending = false;

		this.backButton = (LinearLayout) findViewById(2131361886);
		this.backButton.setOnClickListener(this);

		LayoutInflater footerInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.footerView = footerInflater.inflate(
				R.layout.list_item_instruction, null);
		// The footer stays invisible until stage 2 fills the list.
		this.footerView.setVisibility(View.INVISIBLE);

		List<LabelHolder> tips = new ArrayList<LabelHolder>();
		LabelHolder tip = new LabelHolder();
		tip.setLabel(getString(R.string.memory_opt_selectAll));
		tips.add(tip);
		tip = new LabelHolder();
		tip.setLabel(getString(R.string.memory_opt_selectNone));
		tips.add(tip);
		tip = new LabelHolder();
		tip.setLabel(getString(R.string.details));
		tips.add(tip);
		this.optionAdapter = new OptionListHolder(
				this, tips);

		this.boostButton = (ImageView) findViewById(2131361983);
		this.boostButton.setOnClickListener(this);
		// Clicks are ignored until the stage 2 event makes the button clickable.
		this.boostButton.setClickable(false);

		this.appFilter = new WhitelistChecker(this);

		this.tipView = (TextView) findViewById(2131361981);

		this.summaryView = findViewById(2131361978);

		this.inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// summaryView has to be found first because updateSizeText reads its child views; with
		// items still empty this shows a zero total.
		updateTotalSize();
		View v = LayoutInflater.from(PBActivity.this).inflate(
				R.layout.header_pb_list_item, null);
		this.countView = (TextView) v.findViewById(R.id.engineCount);

		this.listView = (ListView) findViewById(R.id.memory_optimizer_listView);

		// The adapter shares the items list, so every later change to items needs
		// notifyDataSetChanged before it shows on screen.
		this.listAdapter = new ProcessListAdapter(this, this, items);
		// This header holds countView and shifts list positions by one, which
		// scrollToFirstUnselected accounts for.
		this.listView.addHeaderView(v);
		this.listView.addFooterView(footerView);
		this.listView.setAdapter(this.listAdapter);
		this.screenWidth = this.getResources().getDisplayMetrics().widthPixels;

		this.packageManager = this.getPackageManager();
		this.defaultIcon = packageManager.getDefaultActivityIcon();

		hasResult = false;
		this.serviceIntent = new Intent(this, CleanLocalService.class);
		this.computePercent();

		this.app = (CleanApplication) this.getApplication();
		this.prefs = app.getPrefs();

		// When opened from the toolbar, the current time is stored as notify_boost_tip_time in the
		// config preferences.
		if ("toolbar".equals(entrySource)) {
			AdStatistics.putPreference(this, "config",
					"notify_boost_tip_time",
					Long.valueOf(System.currentTimeMillis()));
		}

		this.animatedView = findViewById(2131361911);
		this.animation = AnimationUtils.loadAnimation(this, R.anim.cuadrostart);
		// Stage 2 later attaches a BlinkAnimationListener to this running animation.
		this.animatedView.startAnimation(this.animation);

	}

	@Override
	protected void onDestroy() {
		// Unregistering here covers exits that never went through onReturn; the lists are cleared
		// only after the base onDestroy.
		destroyed = true;
		if (EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().unregister(this);
		super.onDestroy();
		
		if (items != null) items.clear();
		if (cachedItems != null) cachedItems.clear();
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(AsyncEvent result) {
		this.asyncDone = true;
	}

	protected void updateSizeText(int count) {

		// Unit index 2 shows MB, 3 shows GB and any other index KB; the number next to it comes
		// from SizeFormatter.formatValue for the same count.
		TextView percentText = (TextView) summaryView
				.findViewById(2131361913);
		int format = SizeFormatter.getUnitIndex(count);
		switch (format) {
		case 2:
			percentText.setText("MB");
			break;
		case 3:
			percentText.setText("GB");
			break;
		default:
			percentText.setText("KB");
			break;
		}
		TextView countText = (TextView) summaryView
				.findViewById(2131361979);
		countText.setText(SizeFormatter.formatValue(count));
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(IntPair result) {

		if (!loaded) {
			int progress = result.first;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ValueHolder holder) {
        // The entry goes straight into items, not cachedItems, so the next batch rebuild or stage
        // event that refills items from the cache drops it; no adapter refresh is triggered here.
        String tx = holder.getValue();
        ScanResult result = new ScanResult();
        result.ready = true;
        result.tag = tx;
        result.selected = true;
        result.junkCount = ProcessModes.TYPE_ACTIVE;
        items.add(result);
    }

	/**
	 * Marks the item with the given title as selected when the count is 0.
	 *
	 * @param result
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(TitleHolder result) {
		// Only the first item whose label matches is selected, and the adapter is refreshed even
		// when none matched.
		if (result.count == 0) {
			String title = result.getTitle();
			for (ScanResult existing : this.items) {
				if (existing.label.equals(title)) {
					existing.selected = true;

					break;
				}
			}
			this.listAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Turns each scanned process into a list item and refreshes the list in
	 * batches.
	 *
	 * @param result
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ProviderHolder result) {

		this.hasResult = true;
		this.currentProcess = result.getProvider();

		if (this.currentProcess != null) {

			ScanResult hint = new ScanResult();

			// Excluded processes start unselected and red, all others selected and green;
			// importance only chooses the type code.
			if (this.currentProcess.isExcluded()) {
				hint.selected = false;
				hint.setMode(this.getResources().getColor(
						R.color.memoryred));
			} else {
				hint.selected = true;
				hint.setMode(this.getResources().getColor(
						R.color.memorygreen));
			}

			if (this.currentProcess.isImportant()) {
				hint.junkCount = ProcessModes.TYPE_CACHED;
			} else {
				hint.junkCount = ProcessModes.TYPE_ACTIVE;
			}

			// 进程id
			hint.count = currentProcess.getPid();

			// 进程名
			hint.label = currentProcess.getPackageName();

			// 占用cpu
			hint.setRatio((float) (Math.round(currentProcess.getCpu() / 0.01) * 0.01));

			// 占用内存
			hint.setTimestamp(currentProcess.getMemory());

			// Same MB/KB text as mergeIntoCached: 1572864 bytes is above the threshold and gives
			// 1572864/1048576 = 1.5, so "1.5MB".
			String path;
			float mem = currentProcess.getMemory() ;
			if (mem > 1.0485E06) {
				path = String.valueOf((float) ((float) Math.round(mem / 1048576.0 / 0.01) * 0.01))
						+ "MB";
			} else {
				path = String.valueOf((float) ((float) Math.round(mem / 1024.0 / 0.01) * 0.01))
						+ "KB";
			}
			hint.setPath(path);

			hint.name = currentProcess.getLabel();

			// A label already cached only adds its memory to that entry; only a new label is
			// cached and counted toward the batch.
			if (!mergeIntoCached(hint)) {
				this.cachedItems.add(hint);
				// Trace: batchCount is 7 when the eighth new entry arrives, so items is replaced
				// by all eight cached entries and the count restarts at 1; later rebuilds come on
				// the 15th, 22nd and every seventh new entry after that.
				if (batchCount == batchSize) {
					batchCount = 0;
					items.clear();
					items.addAll(cachedItems);
					listAdapter.notifyDataSetChanged();
				}
				batchCount++;
				// The posted refresh runs after this handler returns and recounts from items, so
				// between rebuilds the total and count trail the cache.
				handler.post(refreshTask);
			}

		}
	}

	public void updateTotalSize() {

		// Only selected entries count; the long sum is rounded to an int for display, so after
		// stage 2 it includes the clipboard entry's text length.
		this.totalSize = 0;
		this.totalBytes = 0;

		for (ScanResult s : this.items) {
			if (s.selected) {
				this.totalBytes += s.getTimestamp();
			}
		}

		totalSize = Math.round(this.totalBytes);
		updateSizeText(totalSize);
	}

	/**
	 * 参数为对应阶段的事件
	 *
	 * @param holder
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(IndexHolder holder) {
		// Every stage event shows the boost button, but only stage 2 makes it clickable.
		this.boostButton.setVisibility(View.VISIBLE);
		this.state = holder.getIndex();

		// State 1 clears the list for a new scan. State 2 shows every cached item sorted, selected
		// items first, with any clipboard text added as an extra top item, and empties the cache so
		// the next scan starts from nothing.
		if (state == 1) {

			this.items.clear();

		}

		if (state == 2) {

			this.items.clear();
			this.items.addAll(this.cachedItems);
			this.cachedItems.clear();

			Collections.sort(this.items, new ItemComparator());
			this.moveSelectedToTop();
			this.sorted = true;


			loaded = true;
			SizeFormatter.setUsedMemory(MemoryUtils.getTotalMemory()
					- MemoryUtils.getAvailableMemory(this));


			this.animation
					.setAnimationListener(new BlinkAnimationListener(this));

			this.boostButton.setClickable(true);

			String text = this.readClipboardText();
			if (!TextUtils.isEmpty(text)) {
				ScanResult hint = new ScanResult();
				hint.ready = true;
				hint.tag = text;
				hint.selected = true;
				hint.junkCount = ProcessModes.TYPE_ACTIVE;
				hint.setMode(this.getResources().getColor(
						R.color.memorygreen));
				// The clipboard entry's size is its text length, so the selected total computed
				// just below grows by that many units.
				hint.setTimestamp(text.length());

				items.add(0, hint);
			}
			this.updateTotalSize();
			this.updateCountView();

			this.footerView.setVisibility(View.VISIBLE);

			this.listAdapter.notifyDataSetChanged();

			if (this.quickBoost) {
				this.scheduleScroll();
			}

		}

	}

	public void moveSelectedToTop() {
		// Stable split that keeps the comparator order inside each group: [A off, B on, C off, D
		// on] becomes [B, D, A, C].
		Collection<ScanResult> sel = new ArrayList<ScanResult>();
		for (ScanResult item : this.items) {
			if (item.selected)
				sel.add(item);
		}
		for (ScanResult item : this.items) {
			if (!item.selected)
				sel.add(item);
		}
		this.items.clear();
		this.items.addAll(sel);
		this.listAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();

		Analytics.onPageEnd(PBActivity.tag);
		Analytics.onPause(this);

	}

	@Override
	public void onResume() {
		super.onResume();

		Analytics.onPageStart(PBActivity.tag);
		Analytics.onResume(this);

		Tracker tracker = CleanApplication.instance.getTracker();
		tracker.setScreenName(PBActivity.tag);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

		try {
			PackageManager pm = getPackageManager();
			ActivityInfo ai = pm.getActivityInfo(getComponentName(), 0);
			String s = ai.loadLabel(pm).toString();

			String needShow = this.getResources().getString(
					R.string.mainsetting_feature_memory_boost);
			// When the activity label is empty or equals the memory boost feature name, the two
			// calls inside run and then run again after the block; any exception, such as an
			// unknown component, skips all of them.
			if (s == null || "".equals(s) || needShow.equals(s)) {
				String name = ai.name;
				CleanApplication.postInitEvent();
				removeStaleItems();

			}
			CleanApplication.postInitEvent();
			removeStaleItems();

		} catch (Exception ex) {
		}

	}

	@Override
	protected void onStart() {

		super.onStart();
		// The flags are reset on every start, and each start launches a new ServiceWaitTask
		// thread.
		destroyed = false;
		asyncDone = false;

		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);

		new Thread(new ServiceWaitTask(this)).start();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	public void scheduleScroll() {

		// ActivityUpdateTask runs 500 ms later on the calling thread's looper, which is the main
		// thread when called from the stage 2 handler.
		final Handler handler = new Handler();
		handler.postDelayed(new ActivityUpdateTask(this), 500);

	}
}
