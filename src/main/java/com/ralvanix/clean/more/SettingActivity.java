/*
 * Settings screen with two switches, one for the ongoing battery notification and one for the
 * charging lock. onResume loads both switches from their stored values, and onCheckedChanged
 * writes each user toggle back to where it came from.
 */
package com.ralvanix.clean.more;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.BatteryNotifier;
import com.ralvanix.clean.common.CountingActivity;
import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.main.CleanApplication;

/**
 * Settings: the ongoing battery notification and the charging lock.
 */
public class SettingActivity extends CountingActivity implements CompoundButton.OnCheckedChangeListener {
	private Switch notificationSwitch;
	private Switch chargingLockSwitch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_activity);
		notificationSwitch = (Switch) findViewById(R.id.setting_notification);
		chargingLockSwitch = (Switch) findViewById(R.id.setting_charging_lock);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Listeners are detached before setChecked, so loading the stored values does not fire
		// onCheckedChanged and write them straight back.
		notificationSwitch.setOnCheckedChangeListener(null);
		chargingLockSwitch.setOnCheckedChangeListener(null);
		notificationSwitch.setChecked(((CleanApplication) getApplication()).getPrefs().getBoolean("notification", true));
		chargingLockSwitch.setChecked((Boolean) AdStatistics.getPreference(this, "config", "boost_charging", Boolean.class, false));
		notificationSwitch.setOnCheckedChangeListener(this);
		chargingLockSwitch.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		if (button == chargingLockSwitch) {
			AdStatistics.putPreference(this, "config", "boost_charging", checked);
		} else if (BatteryNotifier.getInstance() != null) {
			BatteryNotifier.getInstance().setEnabled(checked);
		} else {
			((CleanApplication) getApplication()).getPrefs().edit().putBoolean("notification", checked).commit();
		}
	}
}
