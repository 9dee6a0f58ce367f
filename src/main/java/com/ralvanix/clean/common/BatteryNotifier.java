/*
 * Keeps an ongoing notification that shows battery level, temperature and shortcut buttons.
 * BatteryReceiver writes the latest battery readings into this notifier's package-private fields
 * and posts message 1 to the handler, while refreshNotification rebuilds the custom view from
 * those fields or cancels it. A single instance is created from CleanSupportService and kept in a
 * static field until destroy clears it. The "notification" preference, written by setEnabled and
 * read by refreshNotification, decides whether the notification is shown or cancelled.
 */
package com.ralvanix.clean.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.widget.RemoteViews;

import com.ralvanix.clean.R;
import com.ralvanix.clean.auto.AutoCleanAct;
import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.main.CleanApplication;
import com.ralvanix.clean.main.MainActivity;
import com.ralvanix.clean.main.StartupActivity;

public class BatteryNotifier {
	
	private CleanSupportService service;
	private CleanApplication app;
	/**
	 * Latest readings copied in by BatteryReceiver: the level as a percentage and the temperature
	 * in whole degrees after the receiver's scaling.
	 */
	int batteryLevel;
	int temperature;
	/**
	 * Set to 15 by stop_trickle_action and to the broadcast's countdown_extra by
	 * update_countdown_action.
	 */
	int countdown = 15;
	double voltage = 3.9D;
	boolean charging = false;
	boolean plugged = false;
	/**
	 * Fixed at 0 and passed to setWhen on every rebuild, so the notification's timestamp stays the
	 * same between updates.
	 */
	private long whenTime = 0L;
	private static BatteryNotifier instance = null;
	
	/**
	 * Registered in the constructor and unregistered in destroy; it writes battery readings into
	 * this notifier's fields.
	 */
	private final BroadcastReceiver receiver = new BatteryReceiver(this ,this);
	/**
	 * Each broadcast the receiver acts on posts message 1 here, delayed by 500 ms.
	 */
	Handler handler = new NotificationHandler(this ,this);
	
	private BatteryNotifier(CleanSupportService service) {
		this.service = service;
		app = (CleanApplication)service.getApplication();
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.BATTERY_CHANGED");
		filter.addAction("com.notifications.intent.action.ButtonClick");
		filter.addAction("stop_trickle_action");
		filter.addAction("update_countdown_action");
		
		// On API 11 and above the receiver is registered and a first message 1 is queued after 500
		// ms; below that nothing is registered, which is why destroy tolerates a failed
		// unregister.
		if (Build.VERSION.SDK_INT >= 11) {
			service.registerReceiver(receiver, filter);
			handler.sendEmptyMessageDelayed(1, 500L);
		}
	}
	
	/**
	 * Builds the notifier on the first call only; later calls return the existing one and ignore
	 * their service argument.
	 */
	public static BatteryNotifier getInstance(CleanSupportService service) {
		if(instance != null) {
			return instance;
		}else{
			instance = new BatteryNotifier(service);
			return instance;
		}
	}
	
	/**
	 * The running notifier, or null while the support service has not created it.
	 */
	public static BatteryNotifier getInstance() {
		return instance;
	}

	/**
	 * Rebuilds the whole RemoteViews from the current fields on every call and reposts it under id
	 * 10002, which replaces the earlier notification with that id.
	 */
	private void showNotification() {
			Notification notification;
			NotificationManager notificationManager;
			Notification.Builder builder = new Notification.Builder(service);
			builder.setOngoing(true);
			builder.setPriority(Notification.PRIORITY_MAX);
			builder.setWhen(whenTime);
			RemoteViews view = new RemoteViews(service.getPackageName(), R.layout.notice_item);
			
			view.setImageViewResource(R.id.first, R.drawable.noticebar_bg);
			// Level bands: exactly 100 is full, 60 to 99 high, 20 to 59 medium, and anything else
			// low; for example, a 55% battery shows the medium icon.
			if(batteryLevel == 100)
				view.setImageViewResource(R.id.battlevel_label, R.drawable.content_battlevel_full);
			else if(batteryLevel < 100 && batteryLevel >= 60)
				view.setImageViewResource(R.id.battlevel_label, R.drawable.content_battlevel_high);
			else if(batteryLevel < 60 && batteryLevel >= 20)
				view.setImageViewResource(R.id.battlevel_label, R.drawable.content_battlevel_medium);
			else
				view.setImageViewResource(R.id.battlevel_label, R.drawable.content_battlevel_low);
			
			// Temperature bands: 80 and above is highest, 40 to 79 high, 20 to 39 medium, and the
			// rest low.
			if(temperature >= 80)
				view.setImageViewResource(R.id.battlevel_high, R.drawable.content_temperature_highest);
			else if(temperature < 80 && temperature >= 40)
				view.setImageViewResource(R.id.battlevel_high, R.drawable.content_temperature_high);
			else if(temperature < 40 && temperature >= 20)
				view.setImageViewResource(R.id.battlevel_high, R.drawable.content_temperature_medium);
			else
				view.setImageViewResource(R.id.battlevel_high, R.drawable.content_temperature_low);
			
			// Example: batteryLevel 87 and temperature 35 display as 87% and 35°C.
			view.setTextViewText(R.id.current_battlevel, String.valueOf(batteryLevel) + "%");
			view.setTextViewText(R.id.battlevel_value, temperature + "°C");
			view.setTextViewText(R.id.boostup, service.getResources().getString(R.string.one_button_boost));
			
			// A missing preference yields 0, so the time elapsed since the epoch is far above an
			// hour and the tip is shown.
			long optimizeTime = (Long)AdStatistics.getPreference(service, "config", "notify_optimize_tip_time", Long.class, 0);
			
			// Show the tip again once an hour has passed since it was last dismissed
			if((System.currentTimeMillis() - optimizeTime) >= 60*60*1000) {
				view.setViewVisibility(R.id.notice_optimize_tip, View.VISIBLE);
			}else{
				view.setViewVisibility(R.id.notice_optimize_tip, View.INVISIBLE);
			}
			
			// The boost tip follows the same one-hour rule, using its own timestamp preference.
			long boostTime = (Long)AdStatistics.getPreference(service, "config", "notify_boost_tip_time", Long.class, 0);
			
			if((System.currentTimeMillis() - boostTime) >= 60*60*1000) {
				view.setViewVisibility(R.id.notice_boost_tip, View.VISIBLE);
			}else{
				view.setViewVisibility(R.id.notice_boost_tip, View.INVISIBLE);
			}
			
			// The boost and auto buttons both open StartupActivity and differ only in the to
			// extra, which names the target screen.
			Intent pi = new Intent(service, StartupActivity.class);
			pi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			pi.putExtra("from", "toolbar");
			pi.putExtra("to", MainActivity.class.getSimpleName());
			// Request codes 1, 3 and 4 keep the three PendingIntents apart. Two intents that
			// differ only in extras would otherwise share one PendingIntent, and
			// FLAG_UPDATE_CURRENT would give both buttons the extras written last.
			view.setOnClickPendingIntent(R.id.boost_area, PendingIntent.getActivity(service, 1, pi, PendingIntent.FLAG_UPDATE_CURRENT));
			
			Intent autoIntent = new Intent(service, StartupActivity.class);
			autoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			autoIntent.putExtra("from", "toolbar");
			autoIntent.putExtra("to", AutoCleanAct.class.getSimpleName());
			view.setOnClickPendingIntent(R.id.auto_area, PendingIntent.getActivity(service, 3, autoIntent, PendingIntent.FLAG_UPDATE_CURRENT));
			
			Intent quickIntent = new Intent(service, QuickCleanActivity.class);
			quickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			view.setOnClickPendingIntent(R.id.mobile_area, PendingIntent.getActivity(service, 4, quickIntent, PendingIntent.FLAG_UPDATE_CURRENT));
			
			
			builder.setContent(view);
			builder.setSmallIcon(R.drawable.icon);
			notification = builder.build();
			// Plain assignment leaves FLAG_ONGOING_EVENT as the only flag on the built
			// notification.
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
			// This id must match the one that cancelNotification removes.
			notificationManager.notify(10002, notification);
	}
	
	public void cancelNotification() {
		NotificationManager mNM = (NotificationManager) service
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNM.cancel(10002);
	}
	
	/**
	 * Disabling stores false and cancels at once on any API level. Enabling stores true and queues
	 * message 1 only above API 10, so on older devices that call has no effect.
	 */
	public void setEnabled(boolean enabled) {
		if (!enabled){
			SharedPreferences sharedPreferences = app.getPrefs();
			Editor editor = sharedPreferences.edit();
			editor.putBoolean("notification", false);
		    // commit writes synchronously, so a refresh that reads the preference right afterwards
		    // sees the new value.
		    editor.commit();
			cancelNotification();
		}else if(Build.VERSION.SDK_INT > 10){
			SharedPreferences sharedPreferences = app.getPrefs();
			Editor editor = sharedPreferences.edit();
			editor.putBoolean("notification", true);
			editor.commit();
			handler.sendEmptyMessageDelayed(1, 500L);
			
		}
	}
	
	public void refreshNotification() {
		// Below API 15 nothing is shown or cancelled.
		if (Build.VERSION.SDK_INT > 14) {
			SharedPreferences sharedPreferences = app.getPrefs();
			// Defaults to true, so the notification stays on until setEnabled(false) has been
			// called.
			if(sharedPreferences.getBoolean("notification", true)) {
				// Exceptions from building or posting are printed and dropped, which leaves the
				// previous notification as it was.
				try{
	                showNotification();
	            }  catch ( Exception e ) {
	                e.printStackTrace();
	            }
			}else{
				cancelNotification();
			}
		}
	}
	
	public void destroy() {
		// Cleared first, so getInstance() returns null and the next getInstance(service) creates a
		// fresh notifier.
		instance = null;
		cancelNotification();
		// unregisterReceiver throws when the receiver was never registered, as happens below API
		// 11, so the exception is swallowed.
		try {
			service.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}
	
}
