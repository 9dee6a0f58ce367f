/*
 * Launch screen that chooses between a first-run LockOpenActivity and a splash with an
 * interstitial ad, then forwards to a screen picked by the intent's from and to extras. onCreate
 * starts the support, local and daemon services. It then either launches LockOpenActivity for a
 * result or plays the splash and tries to show an ad, limited to three displays per day through
 * the config preferences. The ad manager reports back through InterstitialCallback. onDismissed,
 * or showInterstitialAd when no ad can be shown, calls navigateToTarget, which starts the target
 * and finishes this activity.
 */
package com.ralvanix.clean.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.ralvanix.clean.R;
import com.ralvanix.clean.auto.AutoCleanAct;
import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.common.util.StringUtils;
import com.ralvanix.clean.common.CleanLocalService;
import com.ralvanix.clean.common.CleanSupportService;
import com.ralvanix.clean.common.CountingActivity;
import com.ralvanix.clean.common.CountryHelper;
import com.ralvanix.clean.proto.InterstitialAdManager;
import com.ralvanix.clean.proto.InterstitialCallback;
import com.ralvanix.clean.jc.JunkCollectionActivity;
import com.ralvanix.clean.lock.LockOpenActivity;
import com.ralvanix.clean.memboost.PBActivity;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.marswin89.marsdaemon.service.Service1;
import com.stats.agent.Analytics;

import java.util.HashMap;

public class StartupActivity extends CountingActivity implements InterstitialCallback {

	/**
	 * Used as the log tag, the Analytics page name and the tracker screen name.
	 */
	private static final String TAG = StartupActivity.class.getSimpleName();

	/**
	 * Fetched from CleanSupportService; it stays null when the service has none, and
	 * showInterstitialAd fetches it again in that case.
	 */
	private InterstitialAdManager adManager;
	private CountryHelper mCountryHelper;
	/**
	 * Set when an ad was wanted in onCreate but none was ready; showInterstitialAd only retries
	 * while this is true.
	 */
	private boolean mIntAdPending = false;
	/**
	 * launchFrom and launchTo are copied from the from and to extras in onCreate, and either may
	 * be null.
	 */
	private String launchFrom;
	private String launchTo;
	/**
	 * Reason code sent with the interstitial error event; it stays 0 unless a branch sets one of
	 * the codes 1000 to 1003.
	 */
	private int adErrorCode = 0;
	/**
	 * Loaded from is_new_user in onCreate; onPause writes false back, so only the first launch is
	 * treated as new.
	 */
	private boolean mNewUser = true;
	/**
	 * True between onDisplayed and onDismissed; while it is set, showInterstitialAd returns
	 * without navigating, so navigation waits for the dismissal.
	 */
	private boolean interstitialIsShowing = false;

	/**
	 * Slides the logo from 800 px above its place down to its place over one second, hides the
	 * three titles and four letters, then posts SplashTextAnimator with the same one-second delay
	 * so it starts as the slide ends. The letter array is built in char order 0, 2, 1, 3 and is
	 * handed over unchanged with factors.
	 */
	private void playSplashAnimation() {
		final View logo = findViewById(R.id.splash_logo);
		final View deepMindTxt = findViewById(R.id.splash_title_txt);
		final View deepCleanTxt = findViewById(R.id.splash_title_txt2);
		final View deepTxt = findViewById(R.id.splash_title_txt3);
		final View[] letterViews = new View[] {
				findViewById(R.id.splash_char_0),
				findViewById(R.id.splash_char_2),
				findViewById(R.id.splash_char_1),
				findViewById(R.id.splash_char_3)
		};
		final float[] factors = new float[] {
				0.1f, 0.3f, 0.8f, 1.0f
		};

		final com.nineoldandroids.animation.ObjectAnimator fadeInAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(logo, "translationY", new float[] {-800.0f, 0.0f});
		fadeInAnimator.setDuration(1000L);
		fadeInAnimator.start();

		deepMindTxt.setAlpha(0);
		deepCleanTxt.setAlpha(0);
		deepTxt.setAlpha(0);

		for (int i = 0; i < letterViews.length; i++) {
			letterViews[i].setAlpha(0);
		}
		// The Handler uses the looper of the calling thread, which is the main thread when called
		// from onCreate.
		Handler handler = new Handler();
		handler.postDelayed(new SplashTextAnimator(this, deepMindTxt, deepCleanTxt, deepTxt, letterViews, factors), 1000);
	}

	/**
	 * Makes one more attempt to show the interstitial; if nothing is shown, it logs adErrorCode
	 * and navigates at once. New users skip the ad, and a showing ad returns early. Example: if it
	 * runs after a new user's LockOpenActivity visit, onPause has already cleared mNewUser and
	 * mIntAdPending is still false, so it logs 1000 and navigates.
	 */
	final void showInterstitialAd() {
		if (!mNewUser) {
			if (interstitialIsShowing) {
				return;
			}
			if (mIntAdPending) {
				// adManager is null here only when CleanSupportService had none during onCreate,
				// so it is fetched again and the callback is registered before showing.
				if (adManager == null) {
					adManager = CleanSupportService.getAdManager();
					if (adManager != null) {
						adManager.setCallback(this);
						if (adManager.hasLoadedAd()) {
							adManager.showAd();
							return;
						} else {
							adErrorCode = 1003; // no loaded ad
						}
					} else {
						adErrorCode = 1002; // Manager null
					}
				} else {
					if (adManager != null && adManager.hasLoadedAd()) {
						adManager.showAd();
						return;
					} else {
						adErrorCode = 1003; // no loaded ad
					}
				}
			}
		}

		// Reached when no ad was shown: a new user (1000), the daily cap (1001), a missing manager
		// (1002), no loaded ad (1003), or no pending ad.
		HashMap<String, String> adError = new HashMap<String, String>();
		adError.put("adError", "" + adErrorCode);
		adError.put("country", mCountryHelper.getCountry());
		Analytics.onEvent(this, "startupactivity_intad_error_count", adError);

		// 没有展示，直接进入目标界面
		navigateToTarget();
	}

	/**
	 * Routes first on launchFrom, then on launchTo compared with target class simple names. Each
	 * branch starts exactly one activity and finishes this one, and an unknown launchTo falls back
	 * to MainActivity. A null launchFrom, meaning the extra was absent, reaches the last branch,
	 * which counts an app-icon entry; an empty string goes to AutoCleanAct without an event.
	 */
	private void navigateToTarget() {

		Log.e(TAG, launchFrom + " --->  "+ launchTo);
		if ("toolbar".equals(launchFrom)) {
			if (MainActivity.class.getSimpleName().equals(launchTo)) {
				// 从悬浮窗工具条进入主界面
				HashMap<String, String> extraParams = new HashMap<String, String>();
				extraParams.put("country", mCountryHelper.getCountry());
				Analytics.onEvent(this, "entry_startup_activity_tb_main_count", extraParams);

				Intent intent = new Intent(this, MainActivity.class);
				// CLEAR_TASK with NEW_TASK clears the existing task so MainActivity becomes its
				// root; the other toolbar and lock targets use SINGLE_TOP, which reuses an
				// instance already on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.putExtra("from", "toolbar");
				startActivity(intent);
				finish();
			} else if (PBActivity.class.getSimpleName().equals(launchTo)) {
				// 从悬浮窗工具条进入内存清理
				HashMap<String, String> extraParams = new HashMap<String, String>();
				extraParams.put("country", mCountryHelper.getCountry());
				Analytics.onEvent(this, "entry_startup_activity_tb_memory_count", extraParams);

				Intent intent = new Intent(this, PBActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("from", "toolbar");
				startActivity(intent);
				finish();
			} else if (JunkCollectionActivity.class.getSimpleName().equals(launchTo)) {
				// 从悬浮窗工具条进入垃圾收集
				HashMap<String, String> extraParams = new HashMap<String, String>();
				extraParams.put("country", mCountryHelper.getCountry());
				Analytics.onEvent(this, "entry_startup_activity_tb_rubbish_count", extraParams);

				Intent intent = new Intent(this, JunkCollectionActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("from", "toolbar");
				startActivity(intent);
				finish();
			} else if (AutoCleanAct.class.getSimpleName().equals(launchTo)) {
				// 从悬浮窗工具条进入自动加速
				HashMap<String, String> extraParams = new HashMap<String, String>();
				extraParams.put("country", mCountryHelper.getCountry());
				Analytics.onEvent(this, "entry_startup_activity_tb_auto_count", extraParams);

				Intent intent = new Intent(this, AutoCleanAct.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("from", "toolbar");
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		} else if ("lock".equals(launchFrom)) {
			if (PBActivity.class.getSimpleName().equals(launchTo)) {
				// 从键盘锁屏进入内存清理
				HashMap<String, String> extraParams = new HashMap<String, String>();
				extraParams.put("country", mCountryHelper.getCountry());
				Analytics.onEvent(this, "entry_startup_activity_key_memory_count", extraParams);

				Intent intent = new Intent(this, PBActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("from", "lock");
				startActivity(intent);
				finish();
			} else if (JunkCollectionActivity.class.getSimpleName().equals(launchTo)) {
				// 从键盘锁屏进入垃圾收集
				HashMap<String, String> extraParams = new HashMap<String, String>();
				extraParams.put("country", mCountryHelper.getCountry());
				Analytics.onEvent(this, "entry_startup_activity_key_rubbish_count", extraParams);

				Intent intent = new Intent(this, JunkCollectionActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("from", "lock");
				startActivity(intent);
				finish();
			} else if (AutoCleanAct.class.getSimpleName().equals(launchTo)) {
				// 从键盘锁屏进入自动加速
				HashMap<String, String> extraParams = new HashMap<String, String>();
				extraParams.put("country", mCountryHelper.getCountry());
				Analytics.onEvent(this, "entry_startup_activity_key_auto_count", extraParams);

				Intent intent = new Intent(this, AutoCleanAct.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("from", "lock");
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		} else if ("desktop".equals(launchFrom)) {
			// Desktop targets are matched by literal class names and started without extra flags.
			if ("JunkCollectionActivity".equals(launchTo)) {
				// 从桌面进入JunkCollectionActivity
				Intent intent = new Intent(this, JunkCollectionActivity.class);
				intent.putExtra("from", "deskop");
				startActivity(intent);
				finish();
			} else if ("PBActivity".equals(launchTo)) {
				// 从桌面进入PBActivity
				Intent intent = new Intent(this, PBActivity.class);
				intent.putExtra("from", "deskop");
				startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		} else if ("".equals(launchFrom)) {
			Intent intent = new Intent(this, AutoCleanAct.class);
			startActivity(intent);
			finish();
		} else {
			HashMap<String, String> extraParams = new HashMap<String, String>();
			extraParams.put("country", mCountryHelper.getCountry());
			Analytics.onEvent(this, "entry_startup_activity_appicon_count", extraParams);

			// 从应用图标进入AutoCleanAct
			Intent intent = new Intent(this, AutoCleanAct.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Whenever an ad was shown, navigation waits for this callback.
	 */
	@Override
	public void onDismissed() {
		interstitialIsShowing = false;
		navigateToTarget();
	}

	/**
	 * Counts each display toward the daily cap checked in onCreate. A display on the stored day
	 * adds one; on another day, the day is reset and the count starts at 1. Example: today with
	 * count 2 becomes 3, so the next launch that day records 1001 and skips the ad.
	 */
	@Override
	public void onDisplayed() {
		interstitialIsShowing = true;
		String showDay = (String) AdStatistics.getPreference(this, "config","splash_int_show_day", String.class, "");
		String today = AdStatistics.getToday();
		if (!StringUtils.isEmpty(showDay) && showDay.equals(today)) {
			int count = ((int) AdStatistics.getPreference(this, "config","splash_int_show_count", Integer.class, 0)) + 1;
			AdStatistics.putPreference(this, "config","splash_int_show_count", count);
		} else {
			AdStatistics.putPreference(this, "config","splash_int_show_day", today);
			AdStatistics.putPreference(this, "config","splash_int_show_count", 1);
		}
	}

	/**
	 * Runs for any request and result code and posts a DelayedNavigateTask one second later on the
	 * main thread.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Handler handler = new Handler();
		handler.postDelayed(new DelayedNavigateTask(this), 1000);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.startup_activity);
		// A missing extra yields null here, which navigateToTarget handles through its final
		// branch or its fallbacks.
		launchFrom = this.getIntent().getStringExtra("from");
		launchTo = this.getIntent().getStringExtra("to");

		// CleanSupportService, CleanLocalService and marsdaemon's Service1 are started on every
		// launch, before any ad decision.
		Intent supportIntent = new Intent(this,CleanSupportService.class);
		CleanApplication.wakeSource = 1;

		this.startService(supportIntent);

		Intent serviceIntent = new Intent(this, CleanLocalService.class);
		this.startService(serviceIntent);

		serviceIntent = new Intent(this, Service1.class);
		this.startService(serviceIntent);

		// Created before the first event, because every event here carries the country.
		mCountryHelper = new CountryHelper(this);

		HashMap<String, String> extraParams = new HashMap<String, String>();
		extraParams.put("country", mCountryHelper.getCountry());
		Analytics.onEvent(this, "entry_startup_activity_count", extraParams);

		if(AdStatistics.shouldEnableClean(this)) {
			AdStatistics.enableClean(this);
		}

		// Defaults to true when the preference has never been written.
		mNewUser = (boolean) AdStatistics.getPreference(this, "config", "is_new_user", Boolean.class, true);

		if (mNewUser) {
			// 新用户，展示开锁页面
			adErrorCode = 1000; // new user
			Intent lockIntent = new Intent(this, LockOpenActivity.class);
			// Request code 1; the result comes back through onActivityResult.
			startActivityForResult(lockIntent, 1);
		} else {
			// 展示splash，显示插屏广告，显示后进入目标界面
			playSplashAnimation();
			String showDay = (String) AdStatistics.getPreference(this, "config","splash_int_show_day", String.class, "");
			String today = AdStatistics.getToday();

			// On a same-day launch, an ad is allowed only below three displays. Example: count 3
			// gives 1001, no ad attempt, and mIntAdPending stays false.
			if (!StringUtils.isEmpty(showDay) && showDay.equals(today)) {
				int count = (int) AdStatistics.getPreference(this, "config","splash_int_show_count", Integer.class, 0);
				if(count >= 3){
					adErrorCode = 1001; // shown too often today
				} else {
					// A ready ad is shown now; otherwise mIntAdPending lets showInterstitialAd try
					// again later.
					adManager = CleanSupportService.getAdManager();
					if (adManager != null) {
						adManager.setCallback(this);
						if (adManager.hasLoadedAd()) {
							adManager.showAd();
						} else {
							mIntAdPending = true;
						}
					} else {
						mIntAdPending = true;
					}
				}
			} else {
				// On a new day, today is recorded and the count reset to 0; onDisplayed raises it
				// when an ad appears.
				AdStatistics.putPreference(this, "config","splash_int_show_day", today);
				AdStatistics.putPreference(this, "config","splash_int_show_count", 0);

				adManager = CleanSupportService.getAdManager();
				if (adManager != null) {
					adManager.setCallback(this);
					if (adManager.hasLoadedAd()) {
						adManager.showAd();
					} else {
						mIntAdPending = true;
					}
				} else {
					mIntAdPending = true;
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Analytics.onPageEnd(TAG);
		Analytics.onPause(this);
		// onCreate starts LockOpenActivity for a new user, so the pause that follows stores
		// is_new_user as false and the next launch takes the splash and ad path.
		if (mNewUser) {
			AdStatistics.putPreference(this, "config", "is_new_user", false);
			mNewUser = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onPageStart(TAG);
		Analytics.onResume(this);
		// Sends a screen view named TAG through the Google Analytics tracker held by
		// CleanApplication.instance.
		CleanApplication application = CleanApplication.instance;
		Tracker tracker = application.getTracker();
		tracker.setScreenName(TAG);
		tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
