/*
 * Shows the quick clean screen: an animated start circle, then a pulsing circle and a sliding
 * result panel driven by AnimationHandler, with one native ad placed below. Ads come from a
 * priority list of partner names read from the database, with a fixed default order. loadAdPartner
 * picks the partner at partnerIndex, and each partner's listener either shows that partner's
 * container while hiding the other four, or increments partnerIndex and calls loadAdPartner again.
 * If another activity of the app is already started, onCreate hands off to the junk collection
 * screen and skips all of this.
 */
package com.ralvanix.clean.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.stats.agent.Analytics;
import com.ralvanix.clean.R;
import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.common.util.DensityUtils;
import com.ralvanix.clean.common.util.StringUtils;
import com.ralvanix.clean.gg.database.Ggcl;
import com.ralvanix.clean.gg.database.OrmDBHelper;
import com.ralvanix.clean.jc.JunkCollectionActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickCleanActivity extends CountingActivity {
    /**
     * Created in the constructor, so it exists before onCreate starts the message thread that
     * posts to it.
     */
    Handler animationHandler;
    ImageView dotImage;
    Animation slideAnimation;

    ImageView startImage;

    ImageView pulseImage;
    protected CountryHelper countryHelper;
    protected Context activityContext;

    LinearLayout closeLayout;
    LinearLayout exitLayout;
    FrameLayout resultFrame;
    LinearLayout resultLayout;
    Animation pulseAnimation;
    /**
     * True while an ad request is pending. Each load method sets it, and it is cleared by the
     * AdMob and Facebook load listeners or when loadAdPartner runs past the end of the list.
     */
    boolean loading;

    private ImageView backButton;

    /**
     * Set by FacebookAdListener to the ad that finished loading; showFacebookAd compares it by
     * identity with facebookAd.
     */
    Ad facebookLoadedAd;
    private NativeAd facebookAd;
    private AdChoicesView facebookAdChoices;
    private MvNativeHandler mobvistaHandler;
    /**
     * Campaign read by bindMobvistaCampaign; it must be set before showMobvistaAd runs.
     */
    Campaign mobvistaCampaign;
    /**
     * Counterpart of facebookLoadedAd for the second Facebook ad, checked by showFacebook2Ad.
     */
    Ad facebook2LoadedAd;
    private NativeAd facebook2Ad;
    private AdChoicesView facebook2AdChoices;
    /**
     * Each partner has its own container, and every show method makes its partner's container
     * VISIBLE and sets the others to GONE.
     */
    private LinearLayout facebookAdView;
    private LinearLayout facebookContainer;
    private LinearLayout mobvistaAdView;
    private LinearLayout mobvistaContainer;
    private LinearLayout facebook2AdView;
    private LinearLayout facebook2Container;
    /**
     * The AdMob views and containers stay null until the first load of that partner, so the null
     * checks in the show methods skip them until then.
     */
    private NativeExpressAdView admobBanner;
    private FrameLayout admobContainer;
    private NativeExpressAdView admob2Banner;
    private FrameLayout admob2Container;

    /**
     * Position in adPartners of the partner being tried. Listeners increment it on failure, and
     * loadAdPartner resets it to 0 after the last entry.
     */
    int partnerIndex;

    /**
     * Partner names in priority order, filled by loadPartnerList; after that call it holds at
     * least one entry.
     */
    private ArrayList<String> adPartners;

    public QuickCleanActivity() {
        this.animationHandler = new AnimationHandler(this);
        this.loading = false;
    }

    /**
     * Must run after setContentView, because the setup methods look up the ad containers in the
     * inflated layout, and before startAdSequence, which indexes adPartners.
     */
    private void setupViews() {
        this.loadPartnerList();

        this.setupFacebookView();
        this.setupFacebook2View();
        this.setupMobvistaView();
    }

    // Loads the ad of the partner at the given position of the priority list; the listeners move on to the next one on failure.
    final void loadAdPartner(int index) {
        // Exceptions from the chosen load method are swallowed, so a throwing partner leaves the
        // waterfall where it is rather than crashing the screen.
        try {
            // Past the end of the list the waterfall stops: no ad is requested, loading is cleared
            // and partnerIndex goes back to 0. Example: with the default three partners, a third
            // failure makes partnerIndex 3 and ends here.
            if (index >= this.adPartners.size()) {
                this.loading = false;
                this.partnerIndex = 0;
                return;
            }
            // If the lookup throws, for example on a negative index, the name stays "facebook" and
            // the Facebook ad is tried.
            String fb = "facebook";
            try {
                fb = this.adPartners.get(index);
            } catch (Exception e) {
            }
            if ("facebook".equalsIgnoreCase(fb)) {
                this.loadFacebookAd();
            } else if ("mobvista".equalsIgnoreCase(fb)) {
                this.loadMobvistaAd();
            } else if ("facebook2".equalsIgnoreCase(fb)) {
                this.loadFacebook2Ad();
            } else if ("admob".equalsIgnoreCase(fb)) {
                this.loadAdmobBanner();
            } else if ("admob2".equalsIgnoreCase(fb)) {
                this.loadAdmob2Banner();
            } else if ("ziyou".equalsIgnoreCase(fb)) {
                // Both "ziyou" and "none" hide every ad container without making a request.
                this.showNoAds();
            } else if ("none".equalsIgnoreCase(fb)) {
                this.showNoAds();
            } else {
                // An unrecognised name falls back to Mobvista.
                this.loadMobvistaAd();
            }
        } catch (Exception e) {
        }
    }

    private void loadPartnerList() {
        try {
            // Each Ggcl row's partner value is mapped to a name by AdStatistics.getPartnerName,
            // keeping the order in which the DAO returns the rows.
            ArrayList<Ggcl> items = OrmDBHelper.getHelper().getGgclDao().getGgclListByPriority(6);
            if (items != null) {
                ArrayList<String> partnerList = new ArrayList();
                int i = 0;
                while (i < items.size()) {
                    Ggcl item = items.get(i);
                    partnerList.add(AdStatistics.getPartnerName(item.partner));
                    i += 1;
                }
                // An empty result leaves adPartners unchanged, so the default list below takes
                // over.
                if ((partnerList != null) && (partnerList.size() > 0)) {
                    this.adPartners = partnerList;
                }
            }
        } catch (Exception e) {
            // Database errors are only printed, and the default list still applies.
            e.printStackTrace();
        }
        // Default order when no priority list is stored
        if ((this.adPartners == null) || (this.adPartners.size() == 0)) {
            this.adPartners = new ArrayList();
            this.adPartners.add("facebook");
            this.adPartners.add("admob");
            this.adPartners.add("mobvista");
        }
    }

    private void setupFacebookView() {
        this.facebookContainer = findViewById(R.id.facebook_ad_container);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflate with a non-null root attaches the layout to facebookContainer and returns that
        // root, so facebookAdView is the container itself cast to LinearLayout.
        this.facebookAdView = ((LinearLayout)inflater.inflate(R.layout.fb_native_ad_layout, this.facebookContainer));
    }

    private void setupFacebook2View() {
        this.facebook2Container = findViewById(R.id.facebook2_ad_container);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same attach-and-return-root behaviour as setupFacebookView, for the second Facebook
        // slot.
        this.facebook2AdView = ((LinearLayout)inflater.inflate(R.layout.fb_native_ad_layout, this.facebook2Container));
    }

    private void setupMobvistaView() {
        this.mobvistaContainer = findViewById(R.id.mobvista_ad_container);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Same attach-and-return-root behaviour, so mobvistaAdView is mobvistaContainer.
        this.mobvistaAdView = ((LinearLayout)inflater.inflate(R.layout.mobvista_ad_item, this.mobvistaContainer));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The current time is stored under notify_optimize_tip_time in the config preferences
        // before the redirect check, so it is written even when this screen hands off.
        AdStatistics.putPreference(this, "config", "notify_optimize_tip_time", Long.valueOf(System.currentTimeMillis()));
        // Another activity of the app is already started: open the junk collection screen instead
        if (startedCount > 0) {
            startActivity(new Intent(this, JunkCollectionActivity.class));
            finish();
            return;
        }
        // requestWindowFeature has to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.quick_clean_activity);
        this.countryHelper = new CountryHelper(this);
        this.activityContext = this;
        startImage = ((ImageView)findViewById(R.id.start_circle_image));
        pulseImage = ((ImageView)findViewById(R.id.pulse_circle_image));
        dotImage = ((ImageView)findViewById(R.id.bad_point_image));
        resultFrame = ((FrameLayout)findViewById(R.id.result_frame));
        resultLayout = ((LinearLayout)findViewById(R.id.result_item_layout));
        startImage.setVisibility(View.VISIBLE);
        pulseImage.setVisibility(View.INVISIBLE);
        if (startImage != null) {
            // The start circle's animation stays local; only pulseAnimation and slideAnimation are
            // kept in fields because AnimationHandler starts them later.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.quick_activity_start_circle);
            animation.setInterpolator(new LinearInterpolator());
            startImage.startAnimation(animation);
        }
        if (pulseImage != null) {
            pulseAnimation = AnimationUtils.loadAnimation(this, R.anim.quick_activity_pulse_animation);
            pulseAnimation.setInterpolator(new LinearInterpolator());
        }
        // DelayedFirstMessageThread posts message 1 to animationHandler, which then starts the
        // pulse phase.
        new DelayedFirstMessageThread(this).start();
        if (resultLayout != null) {
            slideAnimation = AnimationUtils.loadAnimation(this, R.anim.notification_result_item_slide_down_animation);
        }
        backButton = ((ImageView) findViewById(R.id.main_screen_back_arrow_image));
        backButton.setOnClickListener(new BackClickListener(this));
        closeLayout = findViewById(R.id.close_act_layout);
        exitLayout = findViewById(R.id.exit_act_layout);
        HashMap<String, String> params = new HashMap<>();
        params.put("country", this.countryHelper.getCountry());
        Analytics.logEvent(this, "entry_quick_activity_count", params);

        setupViews();
        startAdSequence();
    }

    /**
     * Starts the waterfall at the first partner and, whichever partner that is, also asks the
     * Mobvista SDK to preload one ad.
     */
    private void startAdSequence() {
        this.partnerIndex = 0;
        this.loadAdPartner(this.partnerIndex);
        this.preloadMobvistaAd();
    }

    private void loadFacebookAd() {
        this.loading = true;
        // The placement id comes from the database tag for these arguments, and an empty result
        // falls back to the built-in placement string.
        String facebookId = OrmDBHelper.getHelper().getGgclDao().getTag(6, 3, 2);
        if (!StringUtils.isEmpty(facebookId)) {
            this.facebookAd = new NativeAd(this, facebookId);
        } else {
            this.facebookAd = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        }
        this.facebookAd.setAdListener(new FacebookAdListener(this));
        // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media.
        this.facebookAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    final void showFacebookAd() {
        // Shows only when the loaded ad is the current facebookAd object; a callback for an older
        // NativeAd that a later loadFacebookAd replaced finds no match and shows nothing.
        if ((this.facebookAd != null) && (this.facebookAd == this.facebookLoadedAd)) {
            if (this.facebookContainer != null) {
                this.facebookContainer.setVisibility(View.VISIBLE);
                if (this.mobvistaContainer != null) {
                    this.mobvistaContainer.setVisibility(View.GONE);
                }
                if (this.facebook2Container != null) {
                    this.facebook2Container.setVisibility(View.GONE);
                }
                if (this.admobContainer != null) {
                    this.admobContainer.setVisibility(View.GONE);
                }
                if (this.admob2Container != null) {
                    this.admob2Container.setVisibility(View.GONE);
                }
                // unregisterView drops views registered for interaction earlier, before
                // renderFacebookAd registers facebookAdView again.
                this.facebookAd.unregisterView();
                this.renderFacebookAd(this.facebookAd, this.facebookAdView);
                // Set after renderFacebookAd, which installs its own FacebookTouchListener first.
                this.facebookAd.setOnTouchListener(new ActivityTouchListener(this));
            }
        }
    }

    /**
     * Asks the Mobvista SDK to preload one ad, images included, for the same unit id that
     * loadMobvistaAd uses.
     */
    final void preloadMobvistaAd() {
        MobVistaSDK mvSdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, Object> preloadMap = new HashMap();
        preloadMap.put("layout_type", 0);
        preloadMap.put("unit_id", "YOUR_MOBVISTA_UNIT_ID");
        preloadMap.put("isPreloadImg", true);
        preloadMap.put("ad_num", 1);
        mvSdk.preload(preloadMap);
    }

    /**
     * A new MvNativeHandler is created on each call, so bindMobvistaCampaign registers views with
     * the handler of the most recent load.
     */
    private void loadMobvistaAd() {
        this.loading = true;
        Map<String, Object> mobvistaProperties = MvNativeHandler.getNativeProperties("YOUR_MOBVISTA_UNIT_ID");
        // ad_num 1 limits the request to a single campaign.
        mobvistaProperties.put("ad_num", 1);
        this.mobvistaHandler = new MvNativeHandler(mobvistaProperties, this);
        this.mobvistaHandler.setAdListener(new MobvistaAdListener(this));
        this.mobvistaHandler.setTrackingListener(new MobvistaTrackingListener(this));
        this.mobvistaHandler.load();
    }

    final void showMobvistaAd() {
        if (this.mobvistaContainer != null) {
            // The views are filled before the container is made visible, while the other
            // containers are hidden.
            this.bindMobvistaCampaign();
            if (this.facebookContainer != null) {
                this.facebookContainer.setVisibility(View.GONE);
            }
            if (this.facebook2Container != null) {
                this.facebook2Container.setVisibility(View.GONE);
            }
            if (this.admobContainer != null) {
                this.admobContainer.setVisibility(View.GONE);
            }
            if (this.admob2Container != null) {
                this.admob2Container.setVisibility(View.GONE);
            }
            this.mobvistaContainer.setVisibility(View.VISIBLE);
        }
    }

    private void bindMobvistaCampaign() {
        if (this.mobvistaAdView != null) {
            LinearLayout adLayout = (LinearLayout)this.mobvistaAdView.findViewById(R.id.mobvista_ad_layout);
            ImageView adImage = (ImageView)this.mobvistaAdView.findViewById(R.id.mobvista_ad_image);
            ImageView adIcon = (ImageView)this.mobvistaAdView.findViewById(R.id.mobvista_ad_icon);
            TextView adTitle = (TextView)this.mobvistaAdView.findViewById(R.id.mobvista_ad_title);
            TextView adDescription = (TextView)this.mobvistaAdView.findViewById(R.id.mobvista_ad_description);
            Button adAction = (Button)this.mobvistaAdView.findViewById(R.id.mobvista_ad_action);
            // NO_CACHE and NO_STORE bypass Picasso's memory cache both for lookup and for storing
            // the icon and cover image.
            Picasso.with(this).load(this.mobvistaCampaign.getIconUrl()).memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[]{MemoryPolicy.NO_STORE}).into(adIcon);
            Picasso.with(this).load(this.mobvistaCampaign.getImageUrl()).memoryPolicy(MemoryPolicy.NO_CACHE, new MemoryPolicy[]{MemoryPolicy.NO_STORE}).into(adImage);
            adTitle.setText(this.mobvistaCampaign.getAppName());
            adDescription.setText(this.mobvistaCampaign.getAppDesc());
            adAction.setText(this.mobvistaCampaign.getAdCall());
            List<View> clickableViews = new ArrayList();
            clickableViews.add(adLayout);
            clickableViews.add(adAction);
            // Both the whole ad layout and the action button count as clickable, and registerView
            // ties clicks on them to mobvistaCampaign.
            this.mobvistaHandler.registerView(adAction, clickableViews, this.mobvistaCampaign);
        }
    }

    private void loadFacebook2Ad() {
        this.loading = true;
        // Same flow as loadFacebookAd, but with a different tag lookup and Facebook2AdListener as
        // the listener.
        String facebook2Id = OrmDBHelper.getHelper().getGgclDao().getTag(6, 3, 8);
        if (!StringUtils.isEmpty(facebook2Id)) {
            this.facebook2Ad = new NativeAd(this, facebook2Id);
        } else {
            this.facebook2Ad = new NativeAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        }
        this.facebook2Ad.setAdListener(new Facebook2AdListener(this));
        this.facebook2Ad.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    final void showFacebook2Ad() {
        // Shows only if facebook2LoadedAd is the very NativeAd last created by loadFacebook2Ad,
        // mirroring showFacebookAd.
        if ((this.facebook2Ad != null) && (this.facebook2Ad == this.facebook2LoadedAd)) {
            if (this.facebook2Container != null) {
                this.facebook2Container.setVisibility(View.VISIBLE);
                if (this.facebookContainer != null) {
                    this.facebookContainer.setVisibility(View.GONE);
                }
                if (this.mobvistaContainer != null) {
                    this.mobvistaContainer.setVisibility(View.GONE);
                }
                if (this.admobContainer != null) {
                    this.admobContainer.setVisibility(View.GONE);
                }
                if (this.admob2Container != null) {
                    this.admob2Container.setVisibility(View.GONE);
                }
                this.facebook2Ad.unregisterView();
                this.renderFacebook2Ad(this.facebook2Ad, this.facebook2AdView);
                // Set after renderFacebook2Ad, which first installs a Facebook2TouchListener.
                this.facebook2Ad.setOnTouchListener(new QuickCleanTouchListener(this));
            }
        }
    }

    private void loadAdmobBanner() {
        this.loading = true;
        // The banner is built and requested only once per activity; once admobBanner exists, later
        // calls just set loading and make no new request.
        if (this.admobBanner == null) {
            this.admobContainer = findViewById(R.id.admob_ad_container);
            this.admobBanner = new NativeExpressAdView(this);
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int width = metrics.widthPixels;
            int dpWidth = DensityUtils.pxToDp(getApplicationContext(), width);
            // Width and height are derived from the screen width in dp. Example: a 360 dp screen
            // gives adWidth 340 and adHeight 30 + 340 * 159 / 320 = 30 + 168 = 198 in integer
            // division, raised to the 250 minimum, so the ad is 340 by 250.
            int adWidth = dpWidth - 20;
            int adHeight = 30 + (DensityUtils.pxToDp(getApplicationContext(), width) - 20) * 159 / 320;
            // Width is clamped to 280..1200 and height to 250..1200 dp.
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

            this.admobBanner.setAdSize(new AdSize(adWidth, adHeight));
            // An empty tag falls back to the built-in unit id string.
            String bannerId = OrmDBHelper.getHelper().getGgclDao().getTag(6, 3, 3);
            if (!StringUtils.isEmpty(bannerId)) {
                this.admobBanner.setAdUnitId(bannerId);
            } else {
                this.admobBanner.setAdUnitId("YOUR_ADMOB_UNIT_ID");
            }
            this.admobBanner.setAdListener(new AdmobBannerListener(this));
            // The view is added to the container before loading, but the container's visibility is
            // changed only by the show methods.
            this.admobContainer.addView(this.admobBanner);
            AdRequest request = new AdRequest.Builder().build();
            this.admobBanner.loadAd(request);
        }
    }

    final void showAdmobBanner() {
        // Does nothing until loadAdmobBanner has looked up admobContainer.
        if (this.admobContainer != null) {
            if (this.facebookContainer != null) {
                this.facebookContainer.setVisibility(View.GONE);
            }
            if (this.mobvistaContainer != null) {
                this.mobvistaContainer.setVisibility(View.GONE);
            }
            if (this.facebook2Container != null) {
                this.facebook2Container.setVisibility(View.GONE);
            }
            if (this.admob2Container != null) {
                this.admob2Container.setVisibility(View.GONE);
            }
            this.admobContainer.setVisibility(View.VISIBLE);
        }
    }

    private void loadAdmob2Banner() {
        this.loading = true;
        // Same sizing, clamping and one-time build as loadAdmobBanner, but with its own container,
        // tag lookup and AdmobBanner2Listener.
        if (this.admob2Banner == null) {
            this.admob2Container = findViewById(R.id.admob2_ad_container);
            this.admob2Banner = new NativeExpressAdView(this);
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);
            int width = metrics.widthPixels;
            int dpWidth = DensityUtils.pxToDp(getApplicationContext(), width);
            int adWidth = dpWidth - 20;
            int adHeight = 30 + (DensityUtils.pxToDp(getApplicationContext(), width) - 20) * 159 / 320;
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

            this.admob2Banner.setAdSize(new AdSize(adWidth, adHeight));
            String bannerId = OrmDBHelper.getHelper().getGgclDao().getTag(6, 3, 9);
            if (!StringUtils.isEmpty(bannerId)) {
                this.admob2Banner.setAdUnitId(bannerId);
            } else {
                this.admob2Banner.setAdUnitId("YOUR_ADMOB2_UNIT_ID");
            }
            this.admob2Banner.setAdListener(new AdmobBanner2Listener(this));
            this.admob2Container.addView(this.admob2Banner);
            AdRequest request = new AdRequest.Builder().build();
            this.admob2Banner.loadAd(request);
        }
    }

    final void showAdmob2Banner() {
        // Null until loadAdmob2Banner has run, so earlier calls have no effect.
        if (this.admob2Container != null) {
            if (this.facebookContainer != null) {
                this.facebookContainer.setVisibility(View.GONE);
            }
            if (this.admobContainer != null) {
                this.admobContainer.setVisibility(View.GONE);
            }
            if (this.mobvistaContainer != null) {
                this.mobvistaContainer.setVisibility(View.GONE);
            }
            if (this.facebook2Container != null) {
                this.facebook2Container.setVisibility(View.GONE);
            }
            this.admob2Container.setVisibility(View.VISIBLE);
        }
    }

    private void showNoAds() {
        // Hides all five ad containers, and the null checks skip any that have not yet been looked
        // up.
        if (this.facebookContainer != null) {
            this.facebookContainer.setVisibility(View.GONE);
        }
        if (this.mobvistaContainer != null) {
            this.mobvistaContainer.setVisibility(View.GONE);
        }
        if (this.facebook2Container != null) {
            this.facebook2Container.setVisibility(View.GONE);
        }
        if (this.admobContainer != null) {
            this.admobContainer.setVisibility(View.GONE);
        }
        if (this.admob2Container != null) {
            this.admob2Container.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the inflated native ad layout from a loaded NativeAd and registers it for clicks; the
     * AdChoices badge is added only on the first render and kept in facebookAdChoices.
     */
    public void renderFacebookAd(NativeAd ad, View adView) {
        ad.setOnTouchListener(new FacebookTouchListener(this));
        ImageView adIcon = (ImageView)adView.findViewById(R.id.native_ad_icon);
        TextView adTitle = (TextView)adView.findViewById(R.id.native_ad_title);
        TextView adBody = (TextView)adView.findViewById(R.id.native_ad_description);
        MediaView adCoverMedia = (MediaView)adView.findViewById(R.id.native_ad_cover_image);
        Button adCallToAction = (Button)adView.findViewById(R.id.native_ad_action);
        FrameLayout adChoicesContainer = (FrameLayout)adView.findViewById(R.id.fb_ad_choices_layout);
        adCallToAction.setText(ad.getAdCallToAction());
        adCallToAction.setVisibility(View.VISIBLE);
        adTitle.setText(ad.getAdTitle());
        adBody.setText(ad.getAdBody());
        String adDescription = ad.getAdBody();
        // The description view is hidden when the ad has no body text, so no empty gap remains.
        if (TextUtils.isEmpty(adDescription)) {
            adBody.setVisibility(View.GONE);
        } else {
            adBody.setVisibility(View.VISIBLE);
        }
        NativeAd.Image adIconImage = ad.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIconImage, adIcon);
        NativeAd.Image adImage = ad.getAdCoverImage();
        int adWidth = adImage.getWidth();
        int adHeight = adImage.getHeight();
        int width = (int)getResources().getDimension(R.dimen.native_ad_image_width);
        // Keep the cover image's aspect ratio at the fixed width
        int height = (int)((double)width / adWidth * adHeight);
        // Example: a 1200x627 cover with a width dimension of 300 px gives height (int)(300.0 /
        // 1200 * 627) = 156.
        FrameLayout.LayoutParams adViewMediaLayoutParams = new FrameLayout.LayoutParams(width, height);
        adCoverMedia.setLayoutParams(adViewMediaLayoutParams);
        adCoverMedia.setNativeAd(ad);
        // Only the first render creates the AdChoices view, bound to the ad of that render; later
        // renders keep it.
        if (this.facebookAdChoices == null) {
            this.facebookAdChoices = new AdChoicesView(this, ad, true);
            FrameLayout.LayoutParams adChoicesParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(this, 24), DensityUtils.dpToPx(this, 24));
            adChoicesParams.gravity = Gravity.RIGHT;
            adChoicesContainer.addView(this.facebookAdChoices, adChoicesParams);
        }
        // registerViewForInteraction makes the whole adView clickable for this ad.
        ad.registerViewForInteraction(adView);
    }

    /**
     * Same rendering as renderFacebookAd for the second Facebook slot, with its own AdChoices view
     * and touch listener.
     */
    public void renderFacebook2Ad(NativeAd ad, View adView) {
        ad.setOnTouchListener(new Facebook2TouchListener(this));
        ImageView adIcon = (ImageView)adView.findViewById(R.id.native_ad_icon);
        TextView adTitle = (TextView)adView.findViewById(R.id.native_ad_title);
        TextView adBody = (TextView)adView.findViewById(R.id.native_ad_description);
        MediaView adCoverMedia = (MediaView)adView.findViewById(R.id.native_ad_cover_image);
        Button adCallToAction = (Button)adView.findViewById(R.id.native_ad_action);
        FrameLayout adChoicesContainer = (FrameLayout)adView.findViewById(R.id.fb_ad_choices_layout);
        adCallToAction.setText(ad.getAdCallToAction());
        adCallToAction.setVisibility(View.VISIBLE);
        adTitle.setText(ad.getAdTitle());
        adBody.setText(ad.getAdBody());
        String adDescription = ad.getAdBody();
        if (TextUtils.isEmpty(adDescription)) {
            adBody.setVisibility(View.GONE);
        } else {
            adBody.setVisibility(View.VISIBLE);
        }
        NativeAd.Image adIconImage = ad.getAdIcon();
        NativeAd.downloadAndDisplayImage(adIconImage, adIcon);
        NativeAd.Image adImage = ad.getAdCoverImage();
        int adWidth = adImage.getWidth();
        int adHeight = adImage.getHeight();
        int width = (int)getResources().getDimension(R.dimen.native_ad_image_width);
        int height = (int)((double)width / adWidth * adHeight);
        FrameLayout.LayoutParams adViewMediaLayoutParams = new FrameLayout.LayoutParams(width, height);
        adCoverMedia.setLayoutParams(adViewMediaLayoutParams);
        adCoverMedia.setNativeAd(ad);
        if (this.facebook2AdChoices == null) {
            this.facebook2AdChoices = new AdChoicesView(this, ad, true);
            FrameLayout.LayoutParams adChoicesParams = new FrameLayout.LayoutParams(DensityUtils.dpToPx(this, 24), DensityUtils.dpToPx(this, 24));
            adChoicesParams.gravity = Gravity.RIGHT;
            adChoicesContainer.addView(this.facebook2AdChoices, adChoicesParams);
        }
        ad.registerViewForInteraction(adView);
    }
}
