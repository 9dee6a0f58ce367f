/*
 * Screen asking to turn on the charging lock feature. The OK button writes true to boost_charging
 * in config and logs an analytics event with the country before finishing. The close icon finishes
 * without writing. onCreate logs an entry event and a Google Analytics screen view named after the
 * class.
 */
package com.ralvanix.clean.lock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
 * 锁屏提示
 */
public class LockOpenActivity extends CountingActivity implements View.OnClickListener {
	
	private final static String TAG = LockOpenActivity.class.getSimpleName();
	
	private ImageView closeButton;
	private TextView okButton;
	/**
	 * Created in onCreate before initViews, so both analytics events have it for the country
	 * lookup.
	 */
	private CountryHelper regionDetector;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.lock_open_fearture);
		
		regionDetector = new CountryHelper(this);
		
		// Must follow setContentView, so that findViewById finds the buttons in this layout.
		initViews();
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("country", regionDetector.getCountry());
		Analytics.onEvent(this, "entry_lockopen_activity_count", params);

        //GA统计页面
        Tracker mTracker = CleanApplication.instance.getTracker();
        mTracker.setScreenName(TAG);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
	
	private void initViews() {
		closeButton = (ImageView)this.findViewById(R.id.lock_open_close_button);
		okButton = (TextView)this.findViewById(R.id.lock_open_button);
		closeButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closing leaves the preference unchanged and sets no result.
		case R.id.lock_open_close_button:
			//点击关闭 
			finish();
			break;
		// Only this branch turns the feature on; unlike the close screen, it sets no activity
		// result.
		case R.id.lock_open_button:
			// 点击开启
			AdStatistics.putPreference(this, "config", "boost_charging", true);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("country", regionDetector.getCountry());
			Analytics.onEvent(this, "entry_lockopen_activity_ok_btn_count", params);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
