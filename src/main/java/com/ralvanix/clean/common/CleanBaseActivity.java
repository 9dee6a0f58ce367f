/*
 * Base for result screens that show a list under a header and a flip-animated panel, and then hand
 * over to a subclass through startLoading. onCreate sets the layout, reads the from extra, builds
 * the views, fills the title and wires the listeners in that order, logs an entry event with the
 * country, and then calls startLoading. The list adapter is static, so initAdapter can build it
 * ahead of time, and it is shared until onDestroy clears it. Leaving the screen goes through
 * finish, which reopens MainActivity when the screen came from the toolbar, lock or deskop
 * sources.
 */
package com.ralvanix.clean.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.adapter.BaseFinishAdapter;
import com.ralvanix.clean.common.util.StatsTracker;
import com.ralvanix.clean.main.MainActivity;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.stats.agent.Analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class CleanBaseActivity extends CountingActivity implements View.OnClickListener {

	private static final String TAG = CleanBaseActivity.class.getSimpleName();
	/**
	 * Set by showBottomPanel and hidden by FlipAnimationListener when the flip ends; back presses
	 * and taps on the bottom window check its visibility.
	 */
	View bottomPanel;
	
	private CountryHelper countryHelper;
	
	private TextView titleView;
	private ListView listView;
	private ProgressBar footerProgress;
	private LinearLayout bottomLayout;
	
	private boolean enabled = false;
	/**
	 * Passed to the adapter through setData in initViews.
	 */
	List<Object> items = new ArrayList<Object>();
	private String from;
	private StatsTracker tracker;
	
	/**
	 * Called last in onCreate, once the views and the adapter are in place.
	 */
	public abstract void startLoading();
	/**
	 * Icon shown, and flipped, in the bottom panel.
	 */
	public abstract int getIconResId();
	/**
	 * Used for both the toolbar title and the panel title.
	 */
	public abstract int getTitleResId();
	/**
	 * Used only when initAdapter has not already built the adapter.
	 */
	public abstract int getAdapterType();
	/**
	 * Static, so one adapter outlives single instances: initAdapter may create it early with null
	 * data, and initViews then sets this activity's items on it.
	 */
	private static BaseFinishAdapter adapter;
	
	public static void initAdapter(Context context, int type) {
		adapter = new BaseFinishAdapter(null, context, type);
	}
	
	private void setupTitle(Bundle bundle) {
		// The same size extra also fills the bottom panel's content text.
		String str = getIntent().getStringExtra("size");
		titleView.setText(str);
		AlphaAnimation animation = new AlphaAnimation(0.0F, 1.0F);
	    animation.setDuration(1000L);
	    animation.setFillAfter(true);
	}
	
	private void initViews() {
		((TextView)findViewById(R.id.title)).setText(getTitleResId());
		((TextView)findViewById(R.id.panel_title_text)).setText(getTitleResId());
		this.bottomLayout = ((LinearLayout)findViewById(R.id.bottom_window));
		// Reuses an adapter made by initAdapter, which keeps that adapter's context and type.
		if (adapter == null)
			adapter = new BaseFinishAdapter(items, this, getAdapterType());
		adapter.setData(items);
		showBottomPanel();
		listView = (ListView) findViewById(R.id.list);
		// The header and footer are added before setAdapter, which older ListView versions
		// require.
		listView.addHeaderView(createHeaderView());
		listView.addFooterView(createFooterView());
		listView.setOnScrollListener(new ScrollListener(this));
		listView.setAdapter(adapter);
	}
	
	private View createHeaderView() {
		View view = LayoutInflater.from(this).inflate(R.layout.base_list_header, null);
		titleView = (TextView) view.findViewById(R.id.header_title);
		return view;
	}

	private View createFooterView() {
		View view = LayoutInflater.from(this).inflate(R.layout.base_list_footer, null);
		footerProgress = (ProgressBar) view.findViewById(R.id.header_progress);
		return view;
	}
	
	private void bindListeners() {
		bottomLayout.setOnClickListener(this);
	}
	
	public void showBottomPanel() {
		bottomPanel = findViewById(R.id.bottom_panel);
		bottomPanel.setVisibility(View.VISIBLE);
		bottomPanel.findViewById(R.id.finish_back).setOnClickListener(this);
		ImageView iconView = (ImageView) bottomPanel.findViewById(R.id.icon);
		iconView.setImageResource(getIconResId());
		TextView contentText = (TextView) bottomPanel.findViewById(R.id.panel_content_text);
		contentText.setText(getIntent().getStringExtra("size"));
		ObjectAnimator.ofFloat(iconView, "rotationX", new float[] { 0.0F, 90.0F });
	    // The animated value runs from 0 to 180 over two seconds; FlipAnimationListener turns it
	    // into the icon's Y rotation, swaps the image at 90 and hides the panel at 180.
	    ValueAnimator animator = ObjectAnimator.ofFloat(0.0F, 180.0F);
	    animator.addUpdateListener(new FlipAnimationListener(this, iconView));
	    animator.setDuration(2000L);
	    animator.start();
	}

	@Override
	public void finish() {
		// toolbar, lock and deskop launches all return to MainActivity with CLEAR_TOP and from set
		// to onback; any other source simply finishes.
		if ("toolbar".equals(from) || "lock".equals(from)) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("from", "onback");
			startActivity(intent);
		} else if ("deskop".equals(from)) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("from", "onback");
			startActivity(intent);
		}
		super.finish();
	}
	
	@Override
	public void onBackPressed() {
		// Back is ignored while the flip panel is still showing
		if(bottomPanel.getVisibility() ==  View.GONE) {
			// finish() alone: super.onBackPressed() would finish (and reopen MainActivity) again.
			finish();
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.bottom_window:
			// Taps on the bottom window are ignored until the flip has hidden the panel.
			if(bottomPanel.getVisibility() ==  View.GONE)
				finish();
			break;
		case R.id.finish_back:
			// The panel's own back button leaves at once, while the panel still shows.
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_base_list);
		// Read once here and used only by finish.
		from = getIntent().getStringExtra("from");
		countryHelper = new CountryHelper(this);
		// Must run before setupTitle, because createHeaderView is what assigns titleView, and
		// before bindListeners, which uses bottomLayout.
		initViews();
		setupTitle(savedInstanceState);
		bindListeners();
		tracker = new StatsTracker();
		HashMap<String, String> map = new HashMap<String, String>();
		// The country from CountryHelper is attached to the entry event.
		map.put("country", countryHelper.getCountry());
		Analytics.onEvent(this, "entry_jcfinish_activity_count", map);
		// Called last, so subclasses start loading with every view and the adapter already in
		// place.
		startLoading();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static adapter, which may hold this activity as its context, so the next
		// screen creates its own.
		adapter = null;
	}
	@Override
	public void onPause() {
		super.onPause();
		// TAG is taken from the base class, so every subclass reports the same page name.
		Analytics.onPageEnd(TAG);
		Analytics.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Analytics.onPageStart(TAG);
		Analytics.onResume(this);
	}
	
}
