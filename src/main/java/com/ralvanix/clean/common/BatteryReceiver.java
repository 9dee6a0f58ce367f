/*
 * Reads battery broadcasts into the fields of its BatteryNotifier and, for each action that
 * updates a value, posts message 1 to the notifier's handler after 500 ms. A battery change
 * updates temperature, level, voltage, charging and plugged, while the two countdown actions
 * update only countdown.
 */
package com.ralvanix.clean.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.ralvanix.clean.main.CleanApplication;

class BatteryReceiver extends BroadcastReceiver {

	final BatteryNotifier owner;
	final BatteryNotifier notifier;
	BatteryReceiver(BatteryNotifier owner, BatteryNotifier notifier) {
		this.owner = owner;
		this.notifier = notifier;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		switch (action) {
		case "android.intent.action.BATTERY_CHANGED":
			// Example of the scaling below: a raw 350 becomes 35, a raw 1234 becomes 123 and then
			// 12, and zero or negative values stay as read.
			notifier.temperature = intent.getIntExtra("temperature", 0);
			// batteryTemperature receives the raw value before scaling.
			CleanApplication.batteryTemperature = notifier.temperature;
			// Scale the reported value down to whole degrees
			if (notifier.temperature > 0)
				while (notifier.temperature > 100)
					notifier.temperature /= 10;
			// The level is scaled to a percentage: level 45 on a scale of 50 gives 90.
			notifier.batteryLevel = (intent.getIntExtra("level", 100) * 100 / intent
					.getIntExtra("scale", 0));
			int voltage = intent.getIntExtra("voltage", 0);
			// Devices report volts, centivolts or millivolts
			if (voltage < 1000) {
				// Values under 10 are taken as volts (4 gives 4.0), and values from 10 to 999 as
				// hundredths (420 gives 4.2).
				if (voltage < 10) {
					notifier.voltage = (voltage / 1.0D);
				} else {
					notifier.voltage = (voltage / 100.0D);
				}
			} else {
				// Values of 1000 and above are millivolts: 4200 gives 4.2.
				notifier.voltage = (voltage / 1000.0D);
			}
			int status = intent.getIntExtra("status", 1);
			// A full battery counts as charging too; every other status, including the default of
			// 1, clears charging.
			switch (status) {
			case BatteryManager.BATTERY_STATUS_CHARGING:
				notifier.charging = true;
				break;
			case BatteryManager.BATTERY_STATUS_FULL:
				notifier.charging = true;
				break;
			default:
				notifier.charging = false;
				break;
			}
			
			// plugged is updated only while charging, so after unplugging it keeps its last value;
			// only AC sets it true, while USB and wireless set it false.
			if (notifier.charging) {
				status = intent.getIntExtra("plugged", 1);
				switch (status) {
				case BatteryManager.BATTERY_PLUGGED_AC:
					notifier.plugged = true;
					break;
				case BatteryManager.BATTERY_PLUGGED_WIRELESS:
					notifier.plugged = false;
					break;
				case BatteryManager.BATTERY_PLUGGED_USB:
					notifier.plugged = false;
					break;
				default:
					notifier.plugged = false;
					break;
				}
			}
			notifier.handler.sendEmptyMessageDelayed(1, 500L);
			break;
		case "stop_trickle_action":
			// Stopping resets the countdown to its starting value of 15.
			notifier.countdown = 15;
			notifier.handler.sendEmptyMessageDelayed(1, 500L);
			break;
		case "update_countdown_action":
			// A missing extra gives a countdown of 0.
			notifier.countdown = intent.getIntExtra("countdown_extra", 0);
			notifier.handler.sendEmptyMessageDelayed(1, 500L);
		// Button clicks are received but change nothing.
		case "com.notifications.intent.action.ButtonClick":
			break;
		}
	}

}
