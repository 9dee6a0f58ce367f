/*
 * Screen offering to turn off the charging lock feature. Its button writes false to boost_charging
 * in the config preferences, logs an analytics event with country and start_from, and finishes
 * with result code 2. Tapping the surrounding layout just finishes. onCreate logs an entry event
 * and a Google Analytics screen view named after the class.
 */
package com.ralvanix.clean.lock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.common.CountingActivity;
import com.ralvanix.clean.common.CountryHelper;
import com.ralvanix.clean.main.CleanApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.stats.agent.Analytics;

import java.util.HashMap;

/**
 * 关闭提示界面
 */
public class LockCloseActivity  extends CountingActivity implements View.OnClickListener {
	
	private final static String TAG = LockCloseActivity.class.getSimpleName();
	
	private TextView disableButton;
	private LinearLayout closeLayout;
	
	private TextView titleText,subtitleText;
	private CountryHelper regionDetector;
	/**
	 * Read from the launching intent's start_from extra; it is null when the extra is absent and
	 * goes into both analytics maps as is.
	 */
	private String startFrom;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.lock_close_feature);
		regionDetector = new CountryHelper(this);


		startFrom = getIntent().getStringExtra("start_from");
		
		// Must run after setContentView, since the views are looked up in that layout.
		initViews();

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("country", regionDetector.getCountry());
		params.put("start_from",startFrom);
		Analytics.onEvent(this, "entry_lockclose_activity_count", params);

        //GA统计页面
        Tracker mTracker = CleanApplication.instance.getTracker();
        mTracker.setScreenName(TAG);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	private void initViews() {
		
		disableButton = (TextView)findViewById(R.id.close_feature_button);
		closeLayout = (LinearLayout)findViewById(R.id.lock_close_layout);
		titleText = (TextView)this.findViewById(R.id.lockclose_title);
		subtitleText = (TextView)this.findViewById(R.id.lockclose_subtitle);
		disableButton.setOnClickListener(this);
		closeLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_feature_button:
			AdStatistics.putPreference(this, "config", "boost_charging", false);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("country", regionDetector.getCountry());
			params.put("start_from",startFrom);
			Analytics.onEvent(this, "entry_lockclose_activity_disable_count", params);
			Intent mIntent = new Intent();
			// Result code 2 with an empty intent tells the launching activity that the feature was
			// turned off. The layout branch finishes without setResult, so the caller then gets
			// RESULT_CANCELED.
			setResult(2, mIntent);
			finish();
			break;
		case R.id.lock_close_layout:
			finish();
			break;
		default:
			break;
		}
	}

}
