/*
 * Runs a full-screen lock screen that appears over the keyguard with a clock, date, battery level
 * and charging state, shortcuts into the app's speed-up and junk-clean screens, an app wall button
 * and a rotating native ad slot. onCreate finds the views and calls setupViews, which reads the ad
 * source order from the database through loadAdPriority and prepares the Facebook and Mobvista
 * containers and the Mobvista app wall. A qualifying onResume starts a rotation: tryLoadAd picks
 * the source at adIndex, and the matching load method sets adLoading and starts a request with its
 * own listener object. The show methods make one container visible and hide the others. The
 * rotation fields and show methods are package-visible, so classes in this package that are built
 * with the activity, such as the ad listeners, can reach them.
 */
package com.ralvanix.clean.lock;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.ralvanix.clean.R;
import com.ralvanix.clean.auto.AutoCleanAct;
import com.ralvanix.clean.common.CountingActivity;
import com.ralvanix.clean.common.CountryHelper;
import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.common.util.DensityUtils;
import com.ralvanix.clean.common.util.StringUtils;
import com.ralvanix.clean.gg.database.Ggcl;
import com.ralvanix.clean.gg.database.OrmDBHelper;
import com.ralvanix.clean.jc.JunkCollectionActivity;
import com.ralvanix.clean.lock.view.SildingFinishLayout;
import com.ralvanix.clean.main.CleanApplication;
import com.ralvanix.clean.main.StartupActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;
import com.mobvista.msdk.out.MvWallHandler;
import com.stats.agent.Analytics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LockActivity extends CountingActivity {
    /**
     * Ad source names in rotation order, such as "facebook" or "admob2"; filled by loadAdPriority
     * and never empty afterwards, since a three-entry default replaces a null or empty list.
     */
    private ArrayList<String> adSources;
    /**
     * Value of the "start_from" extra, or null if the intent lacks it; sent with the entry
     * analytics event and passed on to LockCloseActivity by onTurnOffClick.
     */
    private String startFrom;
    /**
     * Built in onCreate; its country goes into the entry event and the app wall event.
     */
    CountryHelper countryHelper;

    private SildingFinishLayout slidingFinishLayout;

    private FrameLayout admobContainer1;
    private FrameLayout admobContainer2;
    private NativeExpressAdView admobBanner1;
    private NativeExpressAdView admobBanner2;
    private LinearLayout facebookContainer;
    private LinearLayout facebookAdView;
    /**
     * facebookAd is the ad from the latest loadFacebookAd call and loadedFacebookAd holds an ad
     * that finished loading; showFacebookAd displays only when both are the same object.
     */
    private NativeAd facebookAd;
    Ad loadedFacebookAd;
    /**
     * AdChoices icon now in the first Facebook layout, kept so the next bind can remove it before
     * adding a new one.
     */
    private AdChoicesView choicesView1;
    private LinearLayout facebookContainer2;
    private LinearLayout facebookAdView2;
    private NativeAd facebookAd2;
    Ad loadedFacebookAd2;
    private AdChoicesView choicesView2;
    private LinearLayout mobvistaContainer;
    private LinearLayout mobvistaAdView;

    private RelativeLayout wallLayout;
    /**
     * Created once by loadMobvistaWall from setupViews; showMobvistaWall opens it.
     */
    private MvWallHandler wallHandler;

    /**
     * nativeHandler is replaced by each loadMobvistaAd call; campaign is the offer that
     * bindMobvistaAdView draws and registers with that handler, so it must be set before
     * showMobvistaAd runs.
     */
    private MvNativeHandler nativeHandler;
    Campaign campaign;

    /**
     * Registered in onResume and unregistered in onPause; the two calls must stay paired, because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private BroadcastReceiver lockStateReceiver = new LockStateReceiver(this);

    /**
     * timeText and dateText are written only by updateClock.
     */
    private TextView timeText;
    private TextView dateText;
    /**
     * Fields from here to adLoading have package access, so the listener and runnable classes
     * that receive this activity in their constructors can read and update them.
     */
    private TextView chargeStatusText;
    /**
     * Shows the raw battery level with a percent sign, set by updateBatteryStatus.
     */
    private TextView batteryLevelText;
    /**
     * Hint text toggled by onHidingActionClick and hidden again on every resume.
     */
    private TextView hideActionText;

    /**
     * Page name used for both the stats agent and the Google Analytics screen view.
     */
    private static final String screenName = LockActivity.class
            .getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // These flags let the window show above the keyguard and dismiss it when the keyguard is
        // not secure. They also turn the screen on when the activity starts and keep it on while
        // the activity is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.activity_lock);

        Intent intent = getIntent();
        startFrom = intent.getStringExtra("start_from");

        countryHelper = new CountryHelper(this);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("country", countryHelper.getCountry());
        map.put("start_from", startFrom);
        // One event per creation, tagged with the country and the entry source.
        Analytics.onEvent(this, "entry_lock_activity_count", map);

        // Ads rotate at most once per interval: 2 * 60 * 1000 = 120000 ms by default. A positive
        // value from AdStatistics.getAdInterval(this, 4) is taken as seconds and replaces it, so
        // 30 gives 30000 ms; zero or a negative value keeps the default.
        autoSwitchInterval = 2 * 60 * 1000L;
        long interval = AdStatistics.getAdInterval(this, 4);
        if (interval > 0) {
            autoSwitchInterval = interval * 1000L;
        }

        timeText = (TextView) findViewById(R.id.id_time_text);
        // post queues the runnable on the main thread, so it first runs after onCreate returns; it
        // receives this activity.
        timeText.post(new ClockUpdateRunnable(this));
        dateText = (TextView) findViewById(R.id.id_date_text);

        chargeStatusText = (TextView) findViewById(R.id.id_charge_status_text);
        batteryLevelText = (TextView) findViewById(R.id.id_battery_level_text);

        slidingFinishLayout = (SildingFinishLayout) findViewById(R.id.id_container_layout);
        // The layout gets a finish listener built with this activity and is also its own touch
        // listener, so it receives its own touch events through onTouch.
        slidingFinishLayout
                .setOnSildingFinishListener(new SlidingFinishListener(this));
        slidingFinishLayout.setOnTouchListener(slidingFinishLayout);
        hideActionText = (TextView) findViewById(R.id.id_hide_action_text);

        // Must run here, before the first onResume, because onResume's tryLoadAd reads adSources
        // and the show methods need the containers that setupViews finds.
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart(screenName);
        Analytics.onResume(this);

        // updateClock does not read its Intent, so null is passed to refresh the time and date at
        // once instead of waiting for the next time tick.
        updateClock(null);
        hideActionText.setVisibility(View.GONE);
        // resumed is true only between here and onPause.
        resumed = true;
        resumeTime = System.currentTimeMillis();
        // Ads are requested again only once autoSwitchInterval has passed since the last request
        // and no request is still in flight. lastAdRequestTime starts at 0, so the first resume
        // always loads unless a load is already running. The rotation restarts at index 0 every
        // time.
        if (resumeTime - lastAdRequestTime >= autoSwitchInterval && !adLoading) {
            lastAdRequestTime = System.currentTimeMillis();
            adIndex = 0;
            tryLoadAd(adIndex);
            // The Mobvista native preload runs with every new rotation, whichever source comes
            // first.
            preloadMobvistaAd();
        }
        // The app wall is preloaded on every resume, even when the ad rotation is skipped.
        preloadMobvistaWall();

        // Time of the last app wall open, stored by showMobvistaWall; 0 when the wall was never
        // opened.
        long tipTime = (Long) AdStatistics.getPreference(this, "config",
                "screen_mv_appwwall_tip_time", Long.class, 0);
        boolean moreTip = true;
        // The tip shows again once an hour (60 * 60 * 1000 = 3600000 ms) has passed since the wall
        // was last opened; with tipTime 0 it always shows.
        if (System.currentTimeMillis() - tipTime >= 60 * 60 * 1000L) {
            moreTip = true;
        } else {
            moreTip = false;
        }

        if (moreTip) {
            // visible more tip
            ((ImageView) findViewById(R.id.id_fast_clean_more_tip))
                    .setVisibility(View.VISIBLE);
        } else {
            ((ImageView) findViewById(R.id.id_fast_clean_more_tip))
                    .setVisibility(View.GONE);
        }

        // Sends one screen view per resume through the application's tracker.
        Tracker tracker = CleanApplication.instance.getTracker();
        // Set screen name.
        tracker.setScreenName(screenName);
        // Send a screen view.
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Registered here and not in onCreate, so battery and clock updates arrive only while the
        // screen is in front. ACTION_BATTERY_CHANGED is sticky, so the receiver gets the current
        // battery state right after registering.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction("com.ralvanix.clean.ACTION_SCREEN_BOOST");
        filter.addAction("com.ralvanix.clean.action_finish_quick_charging");
        registerReceiver(lockStateReceiver, filter);
        // Pairs with the false set in onPause, so the flag follows whether this screen is in
        // front.
        AdStatistics.setLockScreenShowing(this, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd(screenName);
        Analytics.onPause(this);
        // Must match the registerReceiver call in onResume.
        unregisterReceiver(lockStateReceiver);
        resumed = false;
        AdStatistics.setLockScreenShowing(this, false);
    }

    @Override
    public void onBackPressed() {
        // do nothing ,disable back key
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code that onTurnOffClick uses; only a result code of 2 from that
        // screen closes the lock screen, and any other result leaves it open.
        if (resultCode == 2
                && requestCode == 1001) {
            if (!isFinishing()) {
                finish();
            }
        }
    }

    /**
     * Reads the status, level and plugged extras, each 0 when absent. The level is shown as is,
     * without dividing by EXTRA_SCALE, so a level of 57 reads "57%".
     */
    public void updateBatteryStatus(Intent intent) {
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);

        // battery level
        batteryLevelText.setText(level + "%");

        // Charging or full on AC picks the AC text, and USB and wireless share one text. Any other
        // plugged value, including 0, leaves the previous charge text in place.
        if (status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL) {
            if (plugged == BatteryManager.BATTERY_PLUGGED_AC) {
                // AC
                chargeStatusText.setText(R.string.charging_status_ac);
            } else if (plugged == BatteryManager.BATTERY_PLUGGED_USB
                    || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                // USB or Wireless
                chargeStatusText.setText(R.string.charging_status_wiress);
            }
        } else {
            // Every other status, such as discharging or unknown, shows the not-charging text.
            chargeStatusText.setText(R.string.charging_status_not);
        }
    }

    /**
     * The Intent argument is not read, and onResume calls this with null. Both formats use the
     * default locale, or English if none is returned.
     */
    public void updateClock(Intent intent) {
        Locale loc = Locale.getDefault();
        if (loc == null) {
            loc = Locale.ENGLISH;
        }
        // update time view
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", loc);
        Date now = new Date(System.currentTimeMillis());
        timeText.setText(format.format(now));

        // update date view
        SimpleDateFormat dateFormat = new SimpleDateFormat("E MM/dd", loc);
        dateText.setText(dateFormat.format(now));
    }

    /**
     * Toggles the hint on each click; onResume resets it to hidden.
     */
    public void onHidingActionClick(View v) {
        if (hideActionText.getVisibility() == View.GONE) {
            hideActionText.setVisibility(View.VISIBLE);
        } else {
            hideActionText.setVisibility(View.GONE);
        }
    }

    public void onBatteryClick(View v) {
        // do nothing
    }

    /**
     * Opens StartupActivity in a new, cleared task with "from" set to lock and "to" set to the
     * simple name of AutoCleanAct, then finishes the lock screen. FLAG_ACTIVITY_CLEAR_TASK takes
     * effect only together with FLAG_ACTIVITY_NEW_TASK.
     */
    public void onSpeedUpClick(View v) {
        Intent intent = new Intent(this, StartupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from", "lock");
        intent.putExtra("to", AutoCleanAct.class.getSimpleName());
        startActivity(intent);
        finish();
    }

    /**
     * Same launch as onSpeedUpClick, with JunkCollectionActivity as the target.
     */
    public void onCleanClick(View v) {
        Intent intent = new Intent(this, StartupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("from", "lock");
        intent.putExtra("to", JunkCollectionActivity.class.getSimpleName());
        startActivity(intent);
        finish();
    }

    public void onChargeClick(View v) {
        // do nothing
    }

    /**
     * Opening the wall also records the time that hides the tip for an hour.
     */
    public void onAppStoreClick(View v) {
        showMobvistaWall();
    }

    /**
     * Opens LockCloseActivity with the same entry source; its result returns to onActivityResult
     * with request code 1001.
     */
    public void onTurnOffClick(View v) {
        Intent intent = new Intent(this, LockCloseActivity.class);
        intent.putExtra("start_from", startFrom);
        startActivityForResult(intent, 1001);
    }

    /**
     * Minimum time in ms between ad rotations, set in onCreate.
     */
    long autoSwitchInterval;
    /**
     * Wall-clock ms when the last rotation started; the initial 0 lets the first resume qualify.
     */
    long lastAdRequestTime = 0;
    long resumeTime = 0;
    boolean resumed = false;
    /**
     * Position in adSources of the source being tried; reset to 0 at each rotation start and when
     * the list runs out.
     */
    int adIndex;
    /**
     * Set by each load method and cleared when the list runs out or at ziyou or none; while it is
     * true, onResume starts no new rotation.
     */
    boolean adLoading = false;
    private boolean adReady = false;
    private boolean wallReady = false;

    /**
     * loadAdPriority must fill adSources before onResume first calls tryLoadAd. The AdMob
     * containers are not found here; loadAdmobBanner1 and loadAdmobBanner2 look them up on first
     * use.
     */
    private void setupViews() {
        loadAdPriority();

        initFacebookContainer();

        initFacebookContainer2();

        initMobvistaContainer();

        loadMobvistaWall();
    }

    /**
     * Starts a request for the source at idx. Names match case-insensitively, and an unrecognized
     * or null name reaches the final branch and loads Mobvista. Any exception is swallowed,
     * leaving adLoading as the chosen branch set it.
     */
    void tryLoadAd(int idx) {
        try {
            // Running past the end of the source list ends the rotation. Clearing adLoading here
            // lets the next qualifying onResume start a new cycle from index 0.
            if (idx >= adSources.size()) {
                adLoading = false;
                adIndex = 0;
                return;
            }

            // The "facebook" default is used only if get throws, which after the bounds check can
            // happen only for a negative idx.
            String src = "facebook";
            try {
                src = adSources.get(idx);
            } catch (Exception e) {
            }
            if ("facebook".equalsIgnoreCase(src)) {
                loadFacebookAd();
            } else if ("mobvista".equalsIgnoreCase(src)) {
                loadMobvistaAd();
            } else if ("facebook2".equalsIgnoreCase(src)) {
                loadFacebookAd2();
            } else if ("admob".equalsIgnoreCase(src)) {
                loadAdmobBanner1();
            } else if ("admob2".equalsIgnoreCase(src)) {
                loadAdmobBanner2();
            } else if ("ziyou".equalsIgnoreCase(src)) {
                // "ziyou" and "none" only hide every container and end the load, so a later
                // resume or tick can start the rotation again.
                adLoading = false;
                hideAllContainers();
            } else if ("none".equalsIgnoreCase(src)) {
                adLoading = false;
                hideAllContainers();
            } else {
                loadMobvistaAd();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads the configured entries with getGgclListByPriority(4) and maps each partner code to a
     * name through AdStatistics.getPartnerName. The local list shadows the field and replaces it
     * only when non-empty.
     */
    private void loadAdPriority() {
        try {
            ArrayList<Ggcl> ggcls = OrmDBHelper.getHelper().getGgclDao().getGgclListByPriority(4);
            if (ggcls != null) {
                ArrayList<String> adSources = new ArrayList<String>();
                for (int i = 0; i < ggcls.size(); i++) {
                    Ggcl ggcl = ggcls.get(i);
                    int partner = ggcl.partner;
                    String adSource = AdStatistics.getPartnerName(partner);
                    adSources.add(adSource);
                }
                if (adSources != null && adSources.size() > 0) {
                    this.adSources = adSources;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null result, an empty list or an exception leaves adSources unset, so this default
        // order of facebook, admob, mobvista is used.
        if (adSources == null || adSources.size() == 0) {
            adSources = new ArrayList<>();
            adSources.add("facebook");
            adSources.add("admob");
            adSources.add("mobvista");
        }
    }

    /**
     * Any container may still be null, since the AdMob ones exist only after their first load, so
     * every access is guarded.
     */
    private void hideAllContainers() {
        if (facebookContainer != null) {
            facebookContainer.setVisibility(View.GONE);
        }
        if (mobvistaContainer != null) {
            mobvistaContainer.setVisibility(View.GONE);
        }
        if (facebookContainer2 != null) {
            facebookContainer2.setVisibility(View.GONE);
        }
        if (admobContainer1 != null) {
            admobContainer1.setVisibility(View.GONE);
        }
        if (admobContainer2 != null) {
            admobContainer2.setVisibility(View.GONE);
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //
    //      facebook ad
    //
    ////////////////////////////////////////////////////////////////////////

    private void initFacebookContainer() {
        facebookContainer = (LinearLayout) findViewById(R.id.id_fb_ad_container_clean);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because a parent is passed, inflate attaches the layout to it and returns the parent
        // itself, so facebookAdView is the container; findViewById on it still reaches the ad
        // fields.
        facebookAdView = (LinearLayout) inflater.inflate(R.layout.layout_ad_clean, facebookContainer);
    }

    /**
     * Each call builds a new NativeAd, so an earlier ad object no longer matches facebookAd.
     * getTag(4, 3, 2) supplies the placement ID, and the built-in ID is used when the tag is
     * empty.
     */
    private void loadFacebookAd() {
        adLoading = true;
        String tag = OrmDBHelper.getHelper().getGgclDao().getTag(4, 3, 2);

        if (!StringUtils.isEmpty(tag)) {
            // has tag
            facebookAd = new NativeAd(this, tag);
        } else {
            facebookAd = new NativeAd(this, "YOUR_FB_PLACEMENT_ID_1");
        }
        facebookAd.setAdListener(new FacebookAdListener(this));
        facebookAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    /**
     * Shows only when the loaded ad is the current request and the container exists; otherwise
     * nothing changes on screen.
     */
    final void showFacebookAd() {
        if (facebookAd != null && facebookAd == loadedFacebookAd && facebookContainer != null) {
            facebookContainer.setVisibility(View.VISIBLE);
            if (mobvistaContainer != null) {
                mobvistaContainer.setVisibility(View.GONE);
            }
            if (facebookContainer2 != null) {
                facebookContainer2.setVisibility(View.GONE);
            }
            if (admobContainer1 != null) {
                admobContainer1.setVisibility(View.GONE);
            }
            if (admobContainer2 != null) {
                admobContainer2.setVisibility(View.GONE);
            }

            // Detaches the ad from any earlier view before bindNativeAd registers it again at its
            // end.
            facebookAd.unregisterView();
            bindNativeAd(facebookAd, facebookAdView);
            // Set after bindNativeAd, so this is the last touch listener given to the ad.
            facebookAd.setOnTouchListener(new FacebookAdTouchListener(this));
        }
    }

    /**
     * Fills the layout from the ad's metadata and registers it for clicks. The media view width
     * comes from native_ad_media_width, and its height keeps the cover image's aspect ratio.
     */
    public void bindNativeAd(NativeAd nativeAd, View adView) {
        nativeAd.setOnTouchListener(new FacebookTouchListener(this));
        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = (ImageView) adView
                .findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView
                .findViewById(R.id.native_ad_title);

        TextView nativeAdBody = (TextView) adView
                .findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = (MediaView) adView
                .findViewById(R.id.native_ad_media);

        Button nativeAdCallToAction = (Button) adView
                .findViewById(R.id.native_ad_call_to_action);

        FrameLayout adChoicesContainer = (FrameLayout) adView
                .findViewById(R.id.ad_choices_container);

        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());

        if (TextUtils.isEmpty(nativeAd.getAdBody())) {
            nativeAdBody.setVisibility(View.GONE);
        } else {
            nativeAdBody.setVisibility(View.VISIBLE);
        }

        // Downloading and setting the ad icon.
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        // Download and setting the cover image.
        NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();

        int w = adCoverImage.getWidth();
        int h = adCoverImage.getHeight();
        int imageW = (int) getResources().getDimension(
                R.dimen.native_ad_media_width);
        // With imageW 300 and a 1200 x 627 cover, 300 / 1200 * 627 = 156.75, which truncates to
        // 156.
        int imageH = (int) (((double) imageW / (double) w) * h);
        nativeAdMedia.setLayoutParams(new FrameLayout.LayoutParams(imageW,
                imageH));
        nativeAdMedia.setNativeAd(nativeAd);

        // Each bind replaces the AdChoices icon with this ad's own, a 24dp square pinned to the
        // right.
        adChoicesContainer.removeView(choicesView1);
        // Add the AdChoices icon
        choicesView1 = new AdChoicesView(this, nativeAd, true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                DensityUtils.dpToPx(this, 24),
                DensityUtils.dpToPx(this, 24));
        lp.gravity = Gravity.RIGHT;
        adChoicesContainer.addView(choicesView1, lp);

        // Register the ad view for interaction
        nativeAd.registerViewForInteraction(adView);
    }

    ////////////////////////////////////////////////////////////////////////
    //
    //      mobvista ad
    //
    ////////////////////////////////////////////////////////////////////////

    final void preloadMobvistaAd() {
        // Warms the SDK cache for the native unit; ad_num 1 matches the single ad that
        // loadMobvistaAd requests.
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, Object> nativeProperties = new HashMap<String, Object>();
        nativeProperties.put("layout_type", 0);
        nativeProperties.put("unit_id", "YOUR_MOBVISTA_NATIVE_UNIT_ID");
        nativeProperties.put("isPreloadImg", true);
        nativeProperties.put("ad_num", 1);
        sdk.preload(nativeProperties);
    }

    /**
     * A new handler replaces the field on each call, so bindMobvistaAdView registers views on the
     * latest one; its listeners receive this activity.
     */
    private void loadMobvistaAd() {
        adLoading = true;
        Map<String, Object> nativeProperties = MvNativeHandler
                .getNativeProperties("YOUR_MOBVISTA_NATIVE_UNIT_ID");
        nativeProperties.put("ad_num", 1);
        nativeHandler = new MvNativeHandler(nativeProperties, this);
        nativeHandler.setAdListener(new MobvistaAdListener(this));
        nativeHandler.setTrackingListener(new MobvistaTrackingListener(this));
        nativeHandler.load();
    }

    private void initMobvistaContainer() {
        mobvistaContainer = (LinearLayout) findViewById(R.id.id_mobvista_container_clean);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // As with the Facebook layout, inflate with a parent returns the parent, so mobvistaAdView
        // is the container itself.
        mobvistaAdView = (LinearLayout) inflater.inflate(
                R.layout.layout_mobvista_clean, mobvistaContainer);
    }

    /**
     * Binds before making the container visible, so the previous offer is not shown; the bind
     * reads campaign, so campaign must be set first.
     */
    final void showMobvistaAd() {
        if (mobvistaContainer != null) {
            bindMobvistaAdView();

            if (facebookContainer != null) {
                facebookContainer.setVisibility(View.GONE);
            }
            if (facebookContainer2 != null) {
                facebookContainer2.setVisibility(View.GONE);
            }
            if (admobContainer1 != null) {
                admobContainer1.setVisibility(View.GONE);
            }
            if (admobContainer2 != null) {
                admobContainer2.setVisibility(View.GONE);
            }
            mobvistaContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the icon and banner with Picasso without reading or writing its memory cache, so each
     * bind fetches again. It then fills the texts and registers both the content area and the
     * button as click targets for campaign.
     */
    private void bindMobvistaAdView() {
        if (mobvistaAdView != null) {
            LinearLayout relativeLayout = (LinearLayout) mobvistaAdView.findViewById(R.id.linear_content);
            ImageView banner = (ImageView) mobvistaAdView.findViewById(R.id.iv_image);
            ImageView icon = (ImageView) mobvistaAdView.findViewById(R.id.iv_icon);
            TextView title = (TextView) mobvistaAdView.findViewById(R.id.tv_title);
            TextView text = (TextView) mobvistaAdView.findViewById(R.id.tv_text);
            Button button = (Button) mobvistaAdView.findViewById(R.id.bt_action);

            Picasso.with(this).load(campaign.getIconUrl())
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(icon);
            Picasso.with(this).load(campaign.getImageUrl())
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(banner);

            title.setText(campaign.getAppName());
            text.setText(campaign.getAppDesc());
            button.setText(campaign.getAdCall());

            List<View> clickViews = new ArrayList<View>();
            clickViews.add(relativeLayout);
            clickViews.add(button);
            // set campaign to view
            nativeHandler.registerView(button, clickViews, campaign);
        }
    }

    @SuppressLint("InflateParams")
    private void loadMobvistaWall() {
        Map<String, Object> properties = MvWallHandler
                .getWallProperties("YOUR_MOBVISTA_WALL_UNIT_ID");

        properties.put("wall_status_color",
                R.color.litter_red_28);
        properties.put("wall_navigation_color",
                R.color.litter_red_28);
        properties
                .put("wall_title_background_color",
                        R.color.litter_red_28);

        wallHandler = new MvWallHandler(properties, this, wallLayout);
        wallHandler.load();
    }

    /**
     * Preloads the wall unit and runs on every onResume.
     */
    private void preloadMobvistaWall() {
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, Object> nativeProperties = new HashMap<String, Object>();
        nativeProperties.put("layout_type", 3);
        nativeProperties.put("unit_id", "YOUR_MOBVISTA_WALL_UNIT_ID");
        sdk.preload(nativeProperties);
    }

    /**
     * Stores the current time first, which hides the tip for an hour from the next resume. It then
     * logs an event and opens the wall if a handler exists. Exceptions are swallowed, so a failure
     * leaves the lock screen as it is.
     */
    private void showMobvistaWall() {
        try {
            AdStatistics.putPreference(LockActivity.this, "config",
                    "screen_mv_appwwall_tip_time",
                    System.currentTimeMillis());

            HashMap<String, String> map2 = new HashMap<String, String>();
            map2.put("country", countryHelper.getCountry());
            Analytics.onEvent(LockActivity.this,
                    "entry_lock_mobvista_appwall_count",
                    map2);

            if (wallHandler != null) {
                wallHandler.startWall();
            }
        } catch (Exception e) {
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //
    //      facebook ad 2
    //
    ////////////////////////////////////////////////////////////////////////

    private void initFacebookContainer2() {
        facebookContainer2 = (LinearLayout) findViewById(R.id.id_fb_ad_2_container_clean);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Uses the same layout as the first Facebook slot, in a second container that inflate
        // returns as facebookAdView2.
        facebookAdView2 = (LinearLayout) inflater.inflate(R.layout.layout_ad_clean, facebookContainer2);
    }

    /**
     * Same flow as loadFacebookAd, with placement tag getTag(4, 3, 8), its own listener class and
     * facebookAd2.
     */
    private void loadFacebookAd2() {
        adLoading = true;
        String tag = OrmDBHelper.getHelper().getGgclDao().getTag(4, 3, 8);

        if (!StringUtils.isEmpty(tag)) {
            // has tag
            facebookAd2 = new NativeAd(this, tag);
        } else {
            facebookAd2 = new NativeAd(this, "YOUR_FB_PLACEMENT_ID_2");
        }
        facebookAd2.setAdListener(new Facebook2AdListener(this));
        facebookAd2.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    /**
     * Mirrors showFacebookAd for the second slot, comparing against loadedFacebookAd2.
     */
    final void showFacebookAd2() {
        if (facebookAd2 != null && facebookAd2 == loadedFacebookAd2 && facebookContainer2 != null) {
            facebookContainer2.setVisibility(View.VISIBLE);
            if (facebookContainer != null) {
                facebookContainer.setVisibility(View.GONE);
            }
            if (mobvistaContainer != null) {
                mobvistaContainer.setVisibility(View.GONE);
            }
            if (admobContainer1 != null) {
                admobContainer1.setVisibility(View.GONE);
            }
            if (admobContainer2 != null) {
                admobContainer2.setVisibility(View.GONE);
            }

            facebookAd2.unregisterView();
            bindNativeAd2(facebookAd2, facebookAdView2);
            // Set after bindNativeAd2, so this is the last touch listener given to the ad.
            facebookAd2.setOnTouchListener(new LockActivityTouchListener(this));
        }
    }

    /**
     * Same binding as bindNativeAd but with choicesView2 and a different touch listener, so the
     * two slots keep separate AdChoices icons.
     */
    public void bindNativeAd2(NativeAd nativeAd, View adView) {
        nativeAd.setOnTouchListener(new LockActivityTouchFilter(this));
        // Create native UI using the ad metadata.
        ImageView nativeAdIcon = (ImageView) adView
                .findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) adView
                .findViewById(R.id.native_ad_title);

        TextView nativeAdBody = (TextView) adView
                .findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = (MediaView) adView
                .findViewById(R.id.native_ad_media);

        Button nativeAdCallToAction = (Button) adView
                .findViewById(R.id.native_ad_call_to_action);

        FrameLayout adChoicesContainer = (FrameLayout) adView
                .findViewById(R.id.ad_choices_container);

        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(View.VISIBLE);
        nativeAdTitle.setText(nativeAd.getAdTitle());
        nativeAdBody.setText(nativeAd.getAdBody());

        if (TextUtils.isEmpty(nativeAd.getAdBody())) {
            nativeAdBody.setVisibility(View.GONE);
        } else {
            nativeAdBody.setVisibility(View.VISIBLE);
        }

        // Downloading and setting the ad icon.
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);

        // Download and setting the cover image.
        NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();

        int w = adCoverImage.getWidth();
        int h = adCoverImage.getHeight();
        int imageW = (int) getResources().getDimension(
                R.dimen.native_ad_media_width);
        // Same aspect-ratio height as in bindNativeAd.
        int imageH = (int) (((double) imageW / (double) w) * h);
        nativeAdMedia.setLayoutParams(new FrameLayout.LayoutParams(imageW,
                imageH));
        nativeAdMedia.setNativeAd(nativeAd);

        // Replaced on each bind, like choicesView1 in bindNativeAd.
        adChoicesContainer.removeView(choicesView2);
        // Add the AdChoices icon
        choicesView2 = new AdChoicesView(this, nativeAd, true);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                DensityUtils.dpToPx(this, 24),
                DensityUtils.dpToPx(this, 24));
        lp.gravity = Gravity.RIGHT;
        adChoicesContainer.addView(choicesView2, lp);

        // Register the ad view for interaction
        nativeAd.registerViewForInteraction(adView);
    }

    ////////////////////////////////////////////////////////////////////////
    //
    //      admob banner 1
    //
    ////////////////////////////////////////////////////////////////////////

    private void loadAdmobBanner1() {
        adLoading = true;

        // The AdMob view is built only on the first call. Every call requests a new ad.
        if (admobBanner1 == null) {
            admobContainer1 = (FrameLayout) findViewById(R.id.id_admob_banner1_container_clean);
            admobBanner1 = new NativeExpressAdView(this);
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            final DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int deviceWidth = metrics.widthPixels;

            // Width is the screen width in dp minus 20, and height is that width * 159 / 320 + 30
            // in integer math. If pxToDp gives 360, width is 340 and height is 340 * 159 / 320 +
            // 30 = 168 + 30 = 198, which is raised to the 250 minimum.
            int adWidth = DensityUtils.pxToDp(getApplicationContext(), deviceWidth) - 20;
            int adHeight = (DensityUtils.pxToDp(getApplicationContext(), deviceWidth) - 20) * 159 / 320 + 30;
            // Width is kept within 280 to 1200 and height within 250 to 1200.
            if (adWidth < 280) {
                adWidth = 280;
            } else if (adWidth > 1200) {
                adWidth = 1200;
            }

            if (adHeight < 250) {
                adHeight = 250;
            } else if (adHeight > 1200) {
                adHeight = 1200;
            }
            AdSize adSize = new AdSize(adWidth, adHeight);
            admobBanner1.setAdSize(adSize);
            // getTag(4, 3, 3) supplies the ad unit ID, and an empty tag falls back to the built-in
            // ID; size and unit are set once, before the view's first loadAd.
            String tag = OrmDBHelper.getHelper().getGgclDao().getTag(4, 3, 3);
            if (!StringUtils.isEmpty(tag)) {
                // has tag
                admobBanner1.setAdUnitId(tag);
            } else {
                admobBanner1.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID_1");
            }
            admobBanner1.setAdListener(new Admob1AdListener(this));
            admobContainer1.addView(admobBanner1);
        }
        // Runs on every call, so a later rotation reloads the same view with a fresh request.
        admobBanner1.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Does nothing before the first loadAdmobBanner1, since the container is found there.
     */
    final void showAdmobBanner1() {
        if (admobContainer1 != null) {
            if (facebookContainer != null) {
                facebookContainer.setVisibility(View.GONE);
            }
            if (mobvistaContainer != null) {
                mobvistaContainer.setVisibility(View.GONE);
            }
            if (facebookContainer2 != null) {
                facebookContainer2.setVisibility(View.GONE);
            }
            if (admobContainer2 != null) {
                admobContainer2.setVisibility(View.GONE);
            }

            admobContainer1.setVisibility(View.VISIBLE);
        }
    }

    ////////////////////////////////////////////////////////////////////////
    //
    //      admob banner 2
    //
    ////////////////////////////////////////////////////////////////////////

    private void loadAdmobBanner2() {
        adLoading = true;

        // Created only on the first call and requested on every call, like banner 1.
        if (admobBanner2 == null) {
            admobContainer2 = (FrameLayout) findViewById(R.id.id_admob_banner2_container_clean);
            admobBanner2 = new NativeExpressAdView(this);
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            final DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int deviceWidth = metrics.widthPixels;

            int adWidth = DensityUtils.pxToDp(getApplicationContext(), deviceWidth) - 20;
            // Same size rules and clamping as banner 1.
            int adHeight = (DensityUtils.pxToDp(getApplicationContext(), deviceWidth) - 20) * 159 / 320 + 30;
            if (adWidth < 280) {
                adWidth = 280;
            } else if (adWidth > 1200) {
                adWidth = 1200;
            }

            if (adHeight < 250) {
                adHeight = 250;
            } else if (adHeight > 1200) {
                adHeight = 1200;
            }
            AdSize adSize = new AdSize(adWidth, adHeight);
            admobBanner2.setAdSize(adSize);
            // getTag(4, 3, 9) supplies the second unit's ID, with the same empty-tag fallback.
            String tag = OrmDBHelper.getHelper().getGgclDao().getTag(4, 3, 9);
            if (!StringUtils.isEmpty(tag)) {
                // has tag
                admobBanner2.setAdUnitId(tag);
            } else {
                admobBanner2.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID_2");
            }
            admobBanner2.setAdListener(new Admob2AdListener(this));
            admobContainer2.addView(admobBanner2);
        }
        admobBanner2.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Does nothing before loadAdmobBanner2 has found the container.
     */
    final void showAdmobBanner2() {
        if (admobContainer2 != null) {
            if (facebookContainer != null) {
                facebookContainer.setVisibility(View.GONE);
            }
            if (admobContainer1 != null) {
                admobContainer1.setVisibility(View.GONE);
            }
            if (mobvistaContainer != null) {
                mobvistaContainer.setVisibility(View.GONE);
            }
            if (facebookContainer2 != null) {
                facebookContainer2.setVisibility(View.GONE);
            }
            admobContainer2.setVisibility(View.VISIBLE);
        }
    }
}
