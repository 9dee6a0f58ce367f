/*
 * Drives the app's main screen: it wires the header, a pager and the feature buttons, colors the
 * header by memory use or by pager scroll, and rotates one native ad slot through an ordered list
 * of ad partners. onCreate builds the views, reads the partner order from the local database,
 * inflates the ad containers and loads the app wall. Each onResume refreshes the memory colors,
 * restarts the counter animation and, when no load is pending and the ad interval has passed,
 * starts a new ad round at index 0. loadAdByIndex, adIndex and adLoading carry that round's state,
 * each loader hands its result to a listener object built with this activity, and each show method
 * reveals one container while hiding the other two. The fields ad and campaign are read here but
 * never assigned in this class.
 */
package com.ralvanix.clean.main;

import android.animation.ArgbEvaluator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.ralvanix.clean.R;
import com.ralvanix.clean.common.CountingActivity;
import com.ralvanix.clean.common.CountryHelper;
import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.common.util.DensityUtils;
import com.ralvanix.clean.common.util.MemoryUtils;
import com.ralvanix.clean.common.util.StringUtils;
import com.ralvanix.clean.cooler.CoolerActivity;
import com.ralvanix.clean.floating.WindowService;
import com.ralvanix.clean.gg.database.Ggcl;
import com.ralvanix.clean.gg.database.OrmDBHelper;
import com.ralvanix.clean.jc.JunkCollectionActivity;
import com.ralvanix.clean.lock.LockActivity;
import com.ralvanix.clean.lock.LockOpenActivity;
import com.ralvanix.clean.more.SettingActivity;
import com.ralvanix.clean.memboost.PBActivity;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends CountingActivity implements View.OnClickListener {
	private static final String TAG3 = MainActivity.class.getSimpleName();
	private RelativeLayout headerLayout;
	private View statusBar;
	/**
	 * memoryTextView is set to null in onPause and looked up again in startCounterAnimation, so it
	 * is only valid between onResume and onPause.
	 */
	TextView memoryTextView,storageTextView;
	/**
	 * memoryPercent is computed from these two longs with long division before widening to double,
	 * so it always holds a whole percent: used 2,500 of 4,000 gives 250,000 / 4,000 = 62, stored
	 * as 62.0.
	 */
	private long usedMemory,totalMemory;
	private double memoryPercent;

	private View cardBackground;

	private View adPanel;
	private MainPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private ImageView settingsButton;
	private TextView coolerButton,pbButton;
	private LinearLayout bottomLayout;
	/**
	 * Partner names in the order loadAdByIndex tries them; loadAdPartners guarantees the list is
	 * non-empty after onCreate.
	 */
	private ArrayList<String> adPartners;
	private LinearLayout facebookContainer,facebookView;
	private LinearLayout mobvistaContainer,mobvistaView;
	private RelativeLayout lockButton;
	private RelativeLayout chargeButton;
	private NativeAd nativeAd;
	private NativeExpressAdView admobView;
	private FrameLayout admobContainer;
	private AdChoicesView adChoicesView;
	private MvNativeHandler mobvistaNativeHandler;
	/**
	 * Compared by identity with nativeAd in showFacebookAd, so a Facebook ad is shown only when
	 * this field refers to the same object that loadFacebookAd created.
	 */
	Ad ad;
	/**
	 * Time of the first back press of a possible double press, in milliseconds; 0 until the first
	 * press.
	 */
	private long lastBackPressTime;
	/**
	 * Read by bindMobvistaCampaign for the icon, image, texts and view registration, so it must be
	 * non-null before showMobvistaAd runs.
	 */
	Campaign campaign;
	private MvWallHandler appWallHandler;
	private String fromSource;
	CountryHelper countryHelper;
	/**
	 * lastAdShownTime starts at 0, so the first onResume always passes the interval test; it is
	 * stamped when a round starts, not when an ad appears.
	 */
	private long lastAdShownTime,adIntervalMs,currentTime;
	/**
	 * Position in adPartners of the partner being tried; onResume resets it to 0 for each new
	 * round, and loadAdByIndex resets it when the index runs past the end.
	 */
	int adIndex;
	/**
	 * True while a partner load is in flight; it keeps onResume from starting a second round. In
	 * this class it is cleared only when loadAdByIndex is called with an index past the list end.
	 */
	boolean adLoading = false;
	private RelativeLayout coolerLayout;
	/**
	 * Total transmitted and received byte counters sampled once, when the activity object is
	 * constructed, kept as package fields next to trafficTimestamp.
	 */
	long txBytesAtStart = TrafficStats.getTotalTxBytes();
	long rxBytesAtStart = TrafficStats.getTotalRxBytes();
	long trafficTimestamp = 0;
	private boolean floatingEnabled;
	/**
	 * Appends the degree sign and C to the number, so 42 becomes "42°C".
	 */
	final String formatTemperature(int temperature) {
		String result = new StringBuilder().append(temperature).append('\u00B0').append('C').toString();
		return result;
	}
	/**
	 * Appends a percent sign, so 75 becomes "75%".
	 */
	final String formatPercent(int percent) {
		return percent + "%";
	}
	private void refreshHeader() {
	}
	/**
	 * Blends the two alternating page colors as the pager scrolls. Even positions use getIconColor(0)
	 * and odd ones getIconColor(1), so at position 2 with offset 0.5 the result is halfway between
	 * color 0 and color 1.
	 */
	void updateBackgroundColor(int position,float positionOffset) {

        	// ArgbEvaluator interpolates each ARGB channel separately; with offset 0 the result is
        	// exactly the current page's color.
        	ArgbEvaluator evaluator = new ArgbEvaluator();
        	int nextItem = position + 1;
        	int rest = nextItem%2;
        	// position%2 and (position+1)%2 always differ, so the blend always runs between the
        	// two alternating colors, whichever page the scroll starts from.
        	int color = (Integer) evaluator.evaluate(positionOffset, pagerAdapter.getIconColor(position%2), pagerAdapter.getIconColor(rest));
        		statusBar.setBackgroundColor(color);
        		bottomLayout.setBackgroundColor(color);
        		headerLayout.setBackgroundColor(color);
        		((GradientDrawable) cardBackground.getBackground()).setColor(color);

	}

	/**
	 * Must run after setContentView, since every lookup reads the inflated main layout; every
	 * button registered here is handled by the switch in onClick.
	 */
	private void initViews() {
        headerLayout = (RelativeLayout)findViewById(R.id.headerLayout);
        statusBar= findViewById(R.id.status_bar);
        settingsButton = (ImageView) findViewById(R.id.settings_button);
        settingsButton.setOnClickListener(this);

		lockButton = (RelativeLayout) findViewById(R.id.btn_boost_charging);
		lockButton.setOnClickListener(this);

		chargeButton = (RelativeLayout) findViewById(R.id.btn_charging_switch);
		chargeButton.setOnClickListener(this);

		pbButton= (TextView)findViewById(R.id.btn_pb);
		pbButton.setOnClickListener(this);

		bottomLayout = (LinearLayout) findViewById(R.id.bottomLayout);
		cardBackground = findViewById(R.id.cardBackground);

		findViewById(R.id.btn_jc).setOnClickListener(this);

		coolerButton = (TextView) findViewById(R.id.btn_cooler);
		coolerButton.setOnClickListener(this);

		adPanel= findViewById(R.id.adpanel);

		memoryTextView= (TextView)findViewById(R.id.memory);
		storageTextView= (TextView)findViewById(R.id.storage);

		coolerLayout = (RelativeLayout) findViewById(R.id.coolerLayout);
		coolerLayout.setOnClickListener(this);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		pagerAdapter = new MainPagerAdapter(this);
		// The pager adapter reports tab events through TabPageListener, which is built with this
		// activity.
		pagerAdapter.setListener(new TabPageListener(this));
		viewPager.setAdapter(pagerAdapter);
		final ImageView bgImage = (ImageView) findViewById(R.id.bgImage);

		// Page changes go to PageIndicatorListener, which is given the background image view along
		// with this activity.
		viewPager.setOnPageChangeListener(new PageIndicatorListener(this, bgImage));

		initTabs();
	}

	/**
	 * One step of the ad waterfall: it starts a load for the partner at idx. An index at or past
	 * the list end ends the round by resetting adIndex to 0 and adLoading to false; with partners
	 * [facebook, admob], idx 2 ends it. Names match case-insensitively; "ziyou" and "none" hide
	 * the ad panel without touching adLoading, and an unknown name does nothing.
	 */
	final void loadAdByIndex(int idx) {
		try {
			if (idx >= adPartners.size()) {
				adIndex = 0;
				adLoading = false;
				return;
			}
			// Default used when the get below throws, so a failed lookup falls back to a Facebook
			// load.
			String adPartner = "facebook";
			try {
				adPartner = adPartners.get(idx);
			} catch (Exception ex) {
			}
			if ("facebook".equalsIgnoreCase(adPartner)) {
				adLoading = true;
				loadFacebookAd();
			} else if ("admob".equalsIgnoreCase(adPartner)) {
				adLoading = true;
				loadAdmobAd();
			} else if ("mobvista".equalsIgnoreCase(adPartner)) {
				adLoading = true;
				loadMobvistaAd();
			} else if ("ziyou".equalsIgnoreCase(adPartner)) {
				hideAllAdViews();
			}else if ("none".equalsIgnoreCase(adPartner)) {
				hideAllAdViews();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * memoryTextView is looked up again here because onPause set it to null.
	 */
	private void startCounterAnimation() {

		final TextView temperatureCounterTextView = (TextView) findViewById(R.id.temperatureCounter);
		final TextView temperatureUnitTextView = (TextView) findViewById(R.id.temperatureUnit);

		memoryTextView = (TextView)findViewById(R.id.memory);
		// View.post queues the updater on the UI thread's message queue, so it runs after the
		// current layout pass with both temperature views already found.
		memoryTextView.post(new TrafficStatsUpdater(this,temperatureCounterTextView,temperatureUnitTextView));
	}

	private void initTabs() {

	}

	/**
	 * Colors the header by memory use: at 60 percent or more the header, bottom bar and card turn
	 * yellow and the status bar dark yellow, otherwise the same views turn blue. For example 3,000
	 * used of 4,000 gives 75, so yellow.
	 */
	private void updateMemoryUsage() {
		usedMemory = MemoryUtils.getTotalMemory() - MemoryUtils.getAvailableMemory(this);
		totalMemory = MemoryUtils.getTotalMemory();
		memoryPercent = usedMemory * 100 / totalMemory;

		int headerColor = getResources().getColor(R.color.ad_blue);
		if (memoryPercent >= 60) {
			headerColor = getResources().getColor(R.color.ad_yellow);
 			headerLayout.setBackgroundColor(getResources().getColor(R.color.ad_yellow));
			statusBar.setBackgroundColor(getResources().getColor(R.color.ad_yellow_dark));
			bottomLayout.setBackgroundColor(getResources().getColor(R.color.ad_yellow));
		} else {
			headerLayout.setBackgroundColor(getResources().getColor(R.color.ad_blue));
			statusBar.setBackgroundColor(getResources().getColor(R.color.ad_blue_dark));
			bottomLayout.setBackgroundColor(getResources().getColor(R.color.ad_blue));
		}
		((GradientDrawable) cardBackground.getBackground()).setColor(headerColor);

		DecimalFormat format = new DecimalFormat("0");
		String tmpPercent = format.format(memoryPercent);
		refreshCounters();
	}

	private void initLayoutParams() {
	}

	/**
	 * Refreshes counters and tabs; the refresh case in onClick calls it after updateMemoryUsage.
	 */
	private void refreshAll() {
		refreshCounters();
		initTabs();
	}

	private void refreshCounters() {

	}

	@SuppressLint("InflateParams")
	private void initAppWall() {
		// the wall takes the color resource id, not a resolved color
		int statusBarColor = R.color.ad_blue;
		Map<String, Object> params = MvWallHandler.getWallProperties("YOUR_APPWALL_UNIT_ID");
		params.put("wall_status_color", statusBarColor);
		params.put("wall_navigation_color", statusBarColor);
		params.put("wall_title_background_color", statusBarColor);
		this.appWallHandler = new MvWallHandler(params, this ,  null);
		this.appWallHandler.load();
	}

	/**
	 * Asks the SDK to preload wall content for the same unit id that initAppWall uses; onResume
	 * calls it on every resume.
	 */
	private void preloadAppWall() {
		MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
		Map<String, Object> preloadParams = new HashMap<String, Object>();
		preloadParams.put("layout_type", 3);
		preloadParams.put("unit_id", "YOUR_APPWALL_UNIT_ID");
		sdk.preload(preloadParams);
	}

	/**
	 * Stamps the current time under mv_appwwall_tip_time, which onResume compares with one hour to
	 * decide whether to show the tip image. It then logs an event with the country and opens the
	 * wall only if initAppWall created a handler; any exception is swallowed.
	 */
	private void showAppWall() {
		try {
			AdStatistics.putPreference(MainActivity.this, "config", "mv_appwwall_tip_time", System.currentTimeMillis());
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("country", countryHelper.getCountry());
			Analytics.onEvent(this, "entry_main_mobvista_appwall_count", map);
			if (appWallHandler != null) {
				appWallHandler.startWall();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Partners are read before the containers are inflated, and both must finish before onResume
	 * starts the first ad round.
	 */
	private void loadAdsAndViews() {
		loadAdPartners();
		inflateFacebookAd();
		inflateMobvistaAd();
	}

	/**
	 * Reads the partner rows for priority argument 1 and maps each row's partner value to a name
	 * through AdStatistics.getPartnerName, keeping the database order. The list is replaced only
	 * by a non-empty result, so a read that fails or returns nothing falls back to facebook,
	 * admob, mobvista in that order.
	 */
	private void loadAdPartners(){
		try {
			OrmDBHelper dbHelper = OrmDBHelper.getHelper();
			@SuppressWarnings("unchecked")
			ArrayList<Ggcl> ggclList = (ArrayList<Ggcl>) dbHelper.getGgclDao().getGgclListByPriority(1);
			if(ggclList != null){
				ArrayList<String> tmpAdPartner = new ArrayList<String>();
				for (int i = 0 ; i < ggclList.size(); i++){
					String partnerName = AdStatistics.getPartnerName(ggclList.get(i).partner);
					tmpAdPartner.add(partnerName);
				}
				if (tmpAdPartner != null && tmpAdPartner.size() > 0) {
					adPartners = tmpAdPartner;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (adPartners == null || adPartners.size() == 0) {
			adPartners = new ArrayList<String>();
			adPartners.add("facebook");
			adPartners.add("admob");
			adPartners.add("mobvista");
		}
	}

	/**
	 * adPanel is found in initViews, so this must not run before onCreate has called it; the
	 * containers may still be null and are checked.
	 */
	private void hideAllAdViews() {
		if (facebookContainer != null) facebookContainer.setVisibility(View.GONE);
		if (admobContainer != null) admobContainer.setVisibility(View.GONE);
		if (mobvistaContainer != null) mobvistaContainer.setVisibility(View.GONE);
		adPanel.setVisibility(View.GONE);
	}

	/**
	 * The placement id comes from the database tag (1, 3, 2), with a constant used when it is
	 * empty. MediaCacheFlag.ALL asks the SDK to cache all media before reporting the ad loaded.
	 */
	private void loadFacebookAd() {
		String facebookAdId = OrmDBHelper.getHelper().getGgclDao().getTag(1, 3, 2);
		if (!StringUtils.isEmpty(facebookAdId)) {
			nativeAd = new NativeAd(this, facebookAdId);
		} else {
			nativeAd = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
		}
		nativeAd.setAdListener(new FacebookNativeListener(this,this));
		nativeAd.loadAd(NativeAd.MediaCacheFlag.ALL);

	}

	/**
	 * inflate with a non-null root attaches the layout to that root and returns the root, so
	 * facebookView refers to the container itself; bindNativeAd then finds the ad views inside it.
	 */
	private void inflateFacebookAd() {
		facebookContainer = (LinearLayout) findViewById(R.id.adContainer);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		facebookView = (LinearLayout) inflater.inflate(R.layout.facebook_ad_layout, facebookContainer);
	}

	/**
	 * Shows the loaded Facebook ad only if it exists, is the same object as ad, and its container
	 * was inflated. It then reveals only the Facebook container and the panel, and unregisters the
	 * previous view binding before binding again, so the ad is not tied to two registrations.
	 */
	final void showFacebookAd() {
		if (nativeAd == null) {
			return;
		}

		if (nativeAd != ad) {
			return;
		}
		if (facebookContainer == null) {
			return;
		}
		facebookContainer.setVisibility(View.VISIBLE);
		if (admobContainer != null) {
			admobContainer.setVisibility(View.GONE);
		}
		if (mobvistaContainer != null) {
			mobvistaContainer.setVisibility(View.GONE);
		}
		adPanel.setVisibility(View.VISIBLE);
		nativeAd.unregisterView();
		bindNativeAd(nativeAd, facebookView);
		// Set after bindNativeAd, which installed MainTouchListener2 on the same ad object.
		nativeAd.setOnTouchListener(new MainTouchListener(this));

	}


	@SuppressWarnings("deprecation")
	private void loadAdmobAd() {
		if (admobView == null) {
			admobContainer = (FrameLayout) findViewById(R.id.admobContainer);
			admobView = new NativeExpressAdView(this);
			Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);
			int widthPixels = DensityUtils.pxToDp(getApplicationContext(), outMetrics.widthPixels) - 20;
			int screenHeight = DensityUtils.pxToDp(getApplicationContext(), outMetrics.widthPixels) - 20;
			// If pxToDp gives 360 for a 1080 px screen, both bases are 340; the height is 340 *
			// 159 / 320 = 168, plus 30 gives 198, which is then raised to 250, so the size is 340
			// by 250.
			int admobHeight = screenHeight * 159 / 320 + 30;
			if (widthPixels < 280) {
				widthPixels = 280;
			} else if (widthPixels > 1200) {
				widthPixels = 1200;
			}
			
			if (admobHeight < 250) {
				admobHeight = 250;
			} else if (admobHeight > 1200) {
				admobHeight = 1200;
			}
			
			AdSize size = new AdSize(widthPixels, admobHeight);
			admobView.setAdSize(size);
			// The unit id comes from the database tag (1, 3, 3), with a constant used when it is
			// empty.
			String admobId = OrmDBHelper.getHelper().getGgclDao().getTag(1, 3, 3);
			if (!StringUtils.isEmpty(admobId)) {
				admobView.setAdUnitId(admobId);
			} else {
				admobView.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
			}
			admobView.setAdListener(new AdmobNativeListener(this));

			admobContainer.addView(admobView);
			admobView.loadAd(new AdRequest.Builder().build());
		}
	}

	/**
	 * admobContainer is set only by loadAdmobAd, so this must follow it; when the container is
	 * already visible nothing changes.
	 */
	final void showAdmobAd() {
		if (admobContainer.getVisibility() != View.VISIBLE) {
			if (facebookContainer != null) {
				facebookContainer.setVisibility(View.GONE);
			}
			if (mobvistaContainer != null) {
				mobvistaContainer.setVisibility(View.GONE);
			}
			admobContainer.setVisibility(View.VISIBLE);
			adPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Preloads two native ads with images through the SDK; onResume calls it each time it starts a
	 * new ad round.
	 */
	final void preloadMobvistaAd() {
		MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
		Map<String, Object> preloadParams = new HashMap<String, Object>();
		preloadParams.put("layout_type", 0);
		preloadParams.put("unit_id", "YOUR_NATIVE_UNIT_ID");
		preloadParams.put("isPreloadImg", true);
		preloadParams.put("ad_num", 2);
		sdk.preload(preloadParams);
	}

	/**
	 * Creates a new handler on each call and replaces the previous one; bindMobvistaCampaign
	 * registers views with whichever handler is current.
	 */
	private void loadMobvistaAd() {
		Map<String, Object> properties = MvNativeHandler.getNativeProperties("YOUR_NATIVE_UNIT_ID");
		properties.put("ad_num", 1); // 广告个数
		mobvistaNativeHandler = new MvNativeHandler(properties, this);
		mobvistaNativeHandler.setAdListener(new MobvistaNativeListener(this));
		mobvistaNativeHandler.setTrackingListener(new MobvistaTrackingListener(this));
		mobvistaNativeHandler.load();
	}

	/**
	 * As with the Facebook layout, the inflate call returns the container, so mobvistaView refers
	 * to mobvistaContainer.
	 */
	private void inflateMobvistaAd() {
		mobvistaContainer = (LinearLayout) findViewById(R.id.mobvistaContainer);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mobvistaView = (LinearLayout) inflater.inflate(R.layout.mobvista_ad_layout, mobvistaContainer);
	}

	/**
	 * Binds the campaign before revealing the container, so it appears already filled; the other
	 * two containers are hidden.
	 */
	final void showMobvistaAd() {
		if (mobvistaContainer != null){
			bindMobvistaCampaign();
			if (admobContainer != null) {
				admobContainer.setVisibility(View.GONE);
			}
			if (facebookContainer != null) {
				facebookContainer.setVisibility(View.GONE);
			}
			mobvistaContainer.setVisibility(View.VISIBLE);
			adPanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Requires campaign and mobvistaNativeHandler to be non-null. Picasso's NO_CACHE and NO_STORE
	 * skip reading from and writing to its memory cache for these images.
	 */
	private void bindMobvistaCampaign() {
		if (mobvistaView != null){
			LinearLayout adContent = (LinearLayout) mobvistaView.findViewById(R.id.ad_content);
			ImageView coverImageView = (ImageView) mobvistaView.findViewById(R.id.cover_img);
			ImageView iconImageView = (ImageView) mobvistaView.findViewById(R.id.icon_img);
			TextView headTextView = (TextView) mobvistaView.findViewById(R.id.head_tv);
			TextView textTextView = (TextView) mobvistaView.findViewById(R.id.text_tv);
			Button cta = (Button) mobvistaView.findViewById(R.id.cta_tv);

			Picasso.with(this).load(campaign.getIconUrl()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(iconImageView);
			Picasso.with(this).load(campaign.getImageUrl()).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(coverImageView);
			headTextView.setText(campaign.getAppName());
			textTextView.setText(campaign.getAppDesc());
			cta.setText(campaign.getAdCall());

			List<View> clickViews = new ArrayList<View>();
			clickViews.add(adContent);
			clickViews.add(cta);
			// The button is the registered view, and both the content area and the button are
			// listed as clickable.
			mobvistaNativeHandler.registerView(cta, clickViews, campaign);
		}
	}

	/**
	 * Fills a Facebook ad layout with title, body, call to action, icon, a scaled media view and a
	 * fresh AdChoices view, then registers the layout for clicks and impressions. The media width
	 * is the screen width minus 36 dp, and its height keeps the cover's aspect ratio but is capped
	 * at one third of the screen height.
	 */
	public void bindNativeAd(NativeAd nativeAd, View view) {
		nativeAd.setOnTouchListener(new MainTouchListener2(this));
		ImageView adIcon;
		TextView nativeAdTitle;
		TextView nativeAdBody;
		MediaView nativeAdMedia;
		Button callToAction;
		FrameLayout adChoicesLayout;
		String body;

		adIcon = (ImageView) view.findViewById(R.id.native_ad_icon);
		nativeAdTitle = (TextView) view.findViewById(R.id.native_ad_title);
		nativeAdBody = (TextView) view.findViewById(R.id.native_ad_body);
		nativeAdMedia = (MediaView) view.findViewById(R.id.native_ad_media);
		callToAction = (Button) view.findViewById(R.id.native_ad_call_to_action);
		adChoicesLayout = (FrameLayout) view.findViewById(R.id.ad_choices_container);

		body = nativeAd.getAdBody();
		nativeAdTitle.setText(nativeAd.getAdTitle());
		nativeAdBody.setText(body);
		// An empty or null body hides the body view, so the title and media take its space.
		if(TextUtils.isEmpty(body)){
			nativeAdBody.setVisibility(View.GONE);
		} else {
			nativeAdBody.setVisibility(View.VISIBLE);
		}
		callToAction.setText(nativeAd.getAdCallToAction());
		callToAction.setVisibility(View.VISIBLE);

		NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);

		NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
		int width = adCoverImage.getWidth();
		int height = adCoverImage.getHeight();

		Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		int mediaWidth = outMetrics.widthPixels - DensityUtils.dpToPx(this, 36);
		// On a 1080 by 1920 screen at density 3, 36 dp is 108 px, so mediaWidth is 972; a 1200 by
		// 628 cover gives 972 / 1200 * 628 = 508, below the 640 cap, so 508 is kept.
		int newHeight =  (int)((double) mediaWidth / width * height);
		if (newHeight > outMetrics.heightPixels / 3) {
			newHeight = outMetrics.heightPixels / 3;
		}
		nativeAdMedia.setLayoutParams(new FrameLayout.LayoutParams(mediaWidth, newHeight));
		nativeAdMedia.setNativeAd(nativeAd);

		// Each ad gets its own AdChoices view; the one of the previous ad is removed first.
		if (adChoicesView != null) {
			adChoicesLayout.removeView(adChoicesView);
		}
		adChoicesView = new AdChoicesView(this, nativeAd, true); 
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(this, 24), DensityUtils.dpToPx(this, 24));
		layoutParams.gravity = Gravity.RIGHT;
		adChoicesLayout.addView(adChoicesView, layoutParams);

		// Registered last, after all child views are filled and the AdChoices view is added.
		nativeAd.registerViewForInteraction(view);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Exits on a second back press within 2,000 ms of the first. With presses at 10,000 and 11,500
	 * ms the gap is 1,500, so the activity finishes. A press after a longer gap only records its
	 * time and shows the exit message, unless the activity is already finishing.
	 */
	@Override
	public void onBackPressed() {
		long currentTime = new Date().getTime();
		if (currentTime - lastBackPressTime < 2000) {
			finish();
			// Runs ExitTask 200 ms after finish() is called.
			new Handler().postDelayed(new ExitTask(this), 200);
		} else {
			lastBackPressTime = currentTime;
			if (!isFinishing()) {
				Toast.makeText(this, getResources().getString(R.string.message_main_exit), Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_refresh:
				updateMemoryUsage();
				refreshAll();
				break;
			case R.id.btn_boost_charging:
				Intent intent = new Intent(this, LockOpenActivity.class);
				startActivity(intent);
				break;
			case R.id.btn_charging_switch:
				showAppWall();
				break;
			case R.id.btn_jc:
				Intent intent1 = new Intent(this, JunkCollectionActivity.class);
				startActivity(intent1);
				break;
			case R.id.settings_button:
				Intent intent2 = new Intent(this, SettingActivity.class);
				startActivity(intent2);
				break;
			case R.id.btn_pb:
				Intent intent4 = new Intent(this, PBActivity.class);
				startActivity(intent4);
				break;
			case R.id.coolerLayout:
				Intent intent5 = new Intent(this, CoolerActivity.class);
				startActivity(intent5);
				break;
			case R.id.btn_cooler:
				Intent intent6 = new Intent(this, CoolerActivity.class);
				startActivity(intent6);
				break;
			default:
				break;
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        fromSource = getIntent().getStringExtra("from");

		initViews();
		initLayoutParams();
    	loadAdsAndViews();
		// Created before the launch event below and before any showAppWall call, both of which
		// read the country.
		countryHelper = new CountryHelper(this);

		// Defaults to 60 seconds; a positive stored interval, given in seconds, replaces it, so
		// 120 becomes 120,000 ms.
		adIntervalMs = 60 * 1000;
		long adInterval = AdStatistics.getAdInterval(this, 1);
		if(adInterval > 0){
			adIntervalMs =  adInterval * 1000;
		}

		HashMap<String, String> map = new HashMap<String, String>();
		map.put("country", countryHelper.getCountry());
		Analytics.onEvent(this, "entry_main_activity_count", map);
		initAppWall();
		// Mode 0 is Context.MODE_PRIVATE; the floating window service starts only when the
		// "floating" flag is true.
		SharedPreferences prefs = getSharedPreferences("floating",0);
		floatingEnabled = prefs.getBoolean("floating",false);
		if(floatingEnabled) {
			Intent floatingWindowIntent = new Intent(this, WindowService.class);
			startService(floatingWindowIntent);
		}
}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pagerAdapter.setDismissed();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cleared so no reference is held while paused; startCounterAnimation looks it up again on
		// resume.
		memoryTextView = null;

		// Pairs with the onPageStart and onResume analytics calls in onResume.
		Analytics.onPageEnd(TAG3);
		Analytics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		Analytics.onPageStart(TAG3);
		Analytics.onResume(this);

		updateMemoryUsage();
		refreshHeader();
		startCounterAnimation();
		updateBackgroundColor(0, 0);
		viewPager.setCurrentItem(0, false);

		currentTime = System.currentTimeMillis();

		// A round starts only when no load is pending and the interval has passed: with a 60,000
		// ms interval, a last start at 100,000 and now 150,000, the gap is 50,000, so no new round
		// begins.
		if (!adLoading && currentTime - lastAdShownTime >= adIntervalMs) {
			lastAdShownTime = currentTime;
			adIndex = 0;
			loadAdByIndex(adIndex);
			preloadMobvistaAd();
		}
		preloadAppWall();
		// boost_charging picks which button is visible; while it is off, the tip time is reset to
		// 0, so the one-hour test below always shows the tip image.
		boolean isChargedOpened =  (Boolean)AdStatistics.getPreference(this, "config", "boost_charging", Boolean.class, false);
		if(isChargedOpened){
			lockButton.setVisibility(View.GONE);
			chargeButton.setVisibility(View.VISIBLE);
		}else{
			lockButton.setVisibility(View.VISIBLE);
			chargeButton.setVisibility(View.GONE);
			AdStatistics.putPreference(this, "config", "mv_appwwall_tip_time", 0L);
		}

		long preAppwallTipTime = (Long)AdStatistics.getPreference(this, "config", "mv_appwwall_tip_time", Long.class, 0);
		// The tip image shows when at least one hour, 3,600,000 ms, has passed since showAppWall
		// last stamped the time.
		if(System.currentTimeMillis() - preAppwallTipTime >= 1000 * 60 * 60){
			ImageView appwallTipImageView = (ImageView) findViewById(R.id.charging_tip_image);
			appwallTipImageView.setVisibility(View.VISIBLE);
		}else{
			ImageView appwallTipImageView = (ImageView) findViewById(R.id.charging_tip_image);
			appwallTipImageView.setVisibility(View.GONE);
		}
		// Get tracker.
		CleanApplication  application = CleanApplication.instance;
		Tracker t = application.getTracker();
		// The screen name is set before the hit is built, so the screen view is reported under the
		// class's simple name.
		t.setScreenName(TAG3);
		t.send(new HitBuilders.ScreenViewBuilder().build());
	}

	/**
	 * Runs on every start, so it opens LockOpenActivity while boost_charging is off. Otherwise it
	 * opens the charge screen LockActivity when the device is not charging.
	 */
	@Override
	protected void onStart(){
		super.onStart();
		boolean isInCharging = AdStatistics.isCharging(this);
		boolean onOpen = (Boolean)AdStatistics.getPreference(this, "config", "boost_charging", Boolean.class, false);
		if(!onOpen){
			Intent lock = new Intent(this, LockOpenActivity.class);
			// Request code 1 is used for both screens; onActivityResult only forwards to the
			// superclass.
			startActivityForResult(lock, 1);
		}else if (!isInCharging) {
			Intent chargeSc = new Intent(this, LockActivity.class);
			startActivityForResult(chargeSc, 1);
		}

	}

}
