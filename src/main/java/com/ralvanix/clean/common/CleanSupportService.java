package com.ralvanix.clean.common;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ralvanix.clean.lock.LockStateMonitor;
import com.ralvanix.clean.proto.InterstitialAdManager;

/**
 * Long-lived service that holds the splash interstitial, the charging-lock monitor and the
 * ongoing notification while it runs.
 */
public class CleanSupportService extends Service {
	/**
	 * Static so that other screens can reach it. It is set in onCreate and cleared in onDestroy.
	 */
	private static InterstitialAdManager adManager;

	/**
	 * The splash interstitial manager, or null while the service has not been created.
	 */
	public static InterstitialAdManager getAdManager() {
		return adManager;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		adManager = new InterstitialAdManager(this);
		// Called for the side effect of creating the instance while the service lives.
		LockStateMonitor.getInstance(this);
		BatteryNotifier.getInstance(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY: after the system kills the service, it is restarted with a null intent.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		adManager.destroyAds();
		adManager = null;
		LockStateMonitor.getInstance(this).release();
		BatteryNotifier.getInstance(this).destroy();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
