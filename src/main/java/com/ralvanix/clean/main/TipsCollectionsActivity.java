/*
 * First-run options screen. Its start button gets a StartClickListener, and onStartClicked saves
 * the two checkbox choices, logs them as a combined state code and returns RESULT_OK to the
 * caller.
 */
package com.ralvanix.clean.main;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.common.CountingActivity;
import com.ralvanix.clean.common.CountryHelper;
import com.stats.agent.Analytics;

import java.util.HashMap;

public class TipsCollectionsActivity extends CountingActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tips_collections_activity);
		View startButton = findViewById(R.id.lock_activity_start_btn);
		startButton.setOnClickListener(new StartClickListener(this));
	}

	public void onStartClicked(View target) {
		CheckBox checkBoost = (CheckBox)findViewById(R.id.checkbox_boost);
		CheckBox checkClean = (CheckBox)findViewById(R.id.checkbox_clean);
		boolean boost = checkBoost.isChecked();
		boolean clean = checkClean.isChecked();
		// Only a checked box writes boost_charging; an unchecked box leaves any earlier value in
		// place.
		if (boost) {
			AdStatistics.putPreference(this, "config", "boost_charging", true);
		}

		// Clean is switched on through AdStatistics.enableClean rather than by writing a
		// preference here.
		if(clean){
			AdStatistics.enableClean(this);
		}

		HashMap<String, String> extraParams = new HashMap<String, String>();
		CountryHelper countryHelper = new CountryHelper(this);
		extraParams.put("country", countryHelper.getCountry());
		// State packs both choices into one number: clean adds 2 and boost adds 1. Both checked
		// gives 3, clean only gives 2, and neither gives 0.
		int state = 0;
		if (clean) {
			state += 2;
		}
		if (boost) {
			state += 1;
		}
		extraParams.put("state", new StringBuilder(state + "").toString());
		Analytics.onEvent(this, "entry_first_check_state", extraParams);

		// RESULT_OK is returned whatever the boxes show.
		setResult(RESULT_OK);
		finish();
	}
}
