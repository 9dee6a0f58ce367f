/*
 * Shows a news list with native ads from Facebook, AdMob and MobVista mixed in between the news
 * rows. The constructor starts all three ad loads. Each success callback adds its ad to the shared
 * mAds list and calls notifyDataSetChanged, which resets the ad spacing in mAdFrequence from how
 * many ads there are and of which kind. getCount, getItem and getItemViewType then use that
 * spacing to decide which positions are ad slots. getView builds a Holder for each view type by
 * reflection and binds the item to it. The Facebook and AdMob loads first try one key from the
 * database; if that key is empty they use a built-in key, and if the load fails they retry once
 * with a second key, logging analytics events named after the screen position and the attempt.
 */
package com.ralvanix.clean.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.stats.agent.Analytics;
import com.ralvanix.clean.R;
import com.ralvanix.clean.common.CountryHelper;
import com.ralvanix.clean.common.NewsContentActivity;
import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.common.util.DensityUtils;
import com.ralvanix.clean.common.util.StringUtils;
import com.ralvanix.clean.common.gson.NewsItem.Items;
import com.ralvanix.clean.gg.database.OrmDBHelper;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.Campaign;
import com.mobvista.msdk.out.Frame;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.MvNativeHandler;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A BaseAdapter whose positions mix items from mNews with ads from mAds. Ads arrive asynchronously
 * after construction, so the item count and the positions of the ads change over the adapter's
 * life.
 */
public class BaseFinishAdapter extends BaseAdapter {
    /**
     * Used to inflate layouts, log analytics, read screen metrics in the holders and start the
     * news detail activity.
     */
    Context mContext;
    public static final String TAG = BaseFinishAdapter.class.getCanonicalName();

    //一条广告+三条新闻
    private final static int AD_FREQUENCE_BASE = 4;
    //一条广告+五条新闻
    private static final int AD_FREQUENCE_ONLY_ONE_MOBVISTA = 6;

    /**
     * Spacing used when the only loaded ad is a Facebook ad: the ad, then six news rows.
     */
    private static final int AD_FREQUENCE_ONLY_ONE_FACEBOOK = 7;

    /**
     * Spacing used when the only loaded ad is an AdMob view: the ad, then seven news rows.
     */
    private static final int AD_FREQUENCE_ONLY_ONE_GOOGLE = 8;

    /**
     * Spacing of 1 makes every position an ad slot, because position % 1 is always 0. getCount
     * then limits the list to at most three ads.
     */
    private static final int AD_FREQUENCE_NO_NEWS = 1;


    /**
     * Maps a list_style string to its holder class. Its size, four, is the offset at which the ad
     * view types begin.
     */
    private static HashMap<String, Class<? extends Holder>> NEWS_HOLDER_TYPES = new HashMap<>();


    /**
     * The order of this list sets the view type numbers of the news layouts. getItemViewType uses
     * indexOf on it and getView maps a type back through get. Reordering it changes type ids, and
     * list_style values not in it are shown as "text" (type 0).
     */
    private static ArrayList<String> newsTypeIndex = new ArrayList<>();



    /**
     * An entry's index here plus the size of NEWS_HOLDER_TYPES gives the ad view type: Facebook 4,
     * Google 5, MobVista 6. getView subtracts the same offset to get the index back.
     */
    private static ArrayList<Class<? extends Holder>> ADS_HOLDER_TYPES;


    static {
        // Every string added to newsTypeIndex needs a matching key in NEWS_HOLDER_TYPES. Otherwise
        // getView gets a null class, the reflective lookup throws inside its try, and the row
        // falls back to TextStyleHolder.
        newsTypeIndex.add("text");
        newsTypeIndex.add("right_picture");
        newsTypeIndex.add("three_picture");
        newsTypeIndex.add("large_picture");

        NEWS_HOLDER_TYPES.put("text", TextStyleHolder.class);
        NEWS_HOLDER_TYPES.put("right_picture", RightStyleHolder.class);
        NEWS_HOLDER_TYPES.put("three_picture", ThreeStyleHolder.class);
        NEWS_HOLDER_TYPES.put("large_picture", LargeStyleHolder.class);


        ADS_HOLDER_TYPES = new ArrayList<>();
        ADS_HOLDER_TYPES.add(FaceBookAdHolder.class);
        ADS_HOLDER_TYPES.add(GoogleAdHolder.class);
        ADS_HOLDER_TYPES.add(MobVistaHolder.class);

    }


    /**
     * Chooses the analytics event prefix and the built-in ad keys: 2, 3 and 7 have their own
     * branches, and any other value takes the last branch. It is also passed as the first argument
     * of every getTag lookup.
     */
    int mAdPosition;

    /**
     * Number of campaigns requested by the first MobVista load.
     */
    private static final int MOBVISTA_AD_MAX_COUNT = 10;
    /**
     * Used only as the initial capacity of mAds; nothing in the shown code limits mAds to this
     * size.
     */
    private static final int AD_DISPLAY_MAX_COUNT = 10;

    /**
     * Starts at 4 and is reset only in notifyDataSetChanged. While mAds is empty, getItem skips
     * the ad mapping whatever this holds.
     */
    private AtomicInteger mAdFrequence = new AtomicInteger(AD_FREQUENCE_BASE);
    /**
     * Collects each MobVista campaign once, through insertMobVistaAds.
     */
    private List<Campaign> mMobVistaAds = new ArrayList<>();
    public final Bitmap.Config mConfig = null;
    /**
     * Holds the loaded ads in display order. insertFacebook puts a Facebook Ad at index 0,
     * insertGoogleAds puts the AdMob view at index 0 or 1, and MobVista campaigns are appended at
     * the end.
     */
    private List<Object> mAds = new ArrayList<>(AD_DISPLAY_MAX_COUNT);

    /**
     * Supplies the "country" value attached to every analytics event.
     */
    CountryHelper mLocationInfoBean;

    /**
     * Stores the given news list itself, not a copy. mPicasso is set before the ad loads start,
     * and the news holders use it when they bind images.
     */
    public BaseFinishAdapter(List<Object> news, Context context, int position) {
        this.mNews = news;
        this.mContext = context;
        this.mAdPosition = position;
        mPicasso = Picasso.with(mContext);
        mLocationInfoBean = new CountryHelper(context);

        // The three loads run asynchronously. Their callbacks may fire after the adapter is
        // attached to a list, and they then change mAds and call notifyDataSetChanged.
        initFacebookAds(context);
        initGoogleAds(context);
        initMobVistaAds(context);
    }


    /**
     * True while the first-choice Facebook key is in use. It selects the second getTag lookup on a
     * retry and the "fb2" versus "fb" event names in the listener below.
     */
    boolean isFBFirst = true;
    /**
     * Picks a placement key, creates a NativeAd and starts loading it. On the first call with a
     * non-empty key, a load error calls this method again with isFBFirst false, so it makes at
     * most two attempts.
     */
    final void initFacebookAds(final Context context) {
        String key = "";
        if (isFBFirst)
            key = OrmDBHelper.getHelper().getGgclDao().getTag(mAdPosition, 3, 8);
        else
            key = OrmDBHelper.getHelper().getGgclDao().getTag(mAdPosition, 3, 2);

        // An empty lookup is replaced by a built-in key for the position, and isFBFirst becomes
        // false. Example: if the first getTag returns empty, the built-in key is used at once,
        // events use the "fb" names, and onError will not retry.
        if (TextUtils.isEmpty(key)) {
            if (mAdPosition == 2) {
                key = "YOUR_FB_PLACEMENT_ID_1";
            } else if (mAdPosition == 3) {
                key = "YOUR_FB_PLACEMENT_ID_2";
            } else if (mAdPosition == 7) {
                key = "YOUR_FB_PLACEMENT_ID_3";
            } else {
                key = "YOUR_FB_PLACEMENT_ID_4";
            }
            isFBFirst = false;
        }

        // A retry builds a new NativeAd. The listener below belongs only to the ad created in this
        // call.
        final NativeAd fbAd = new NativeAd(context, key);

        // Each callback reads isFBFirst when it fires, not when the ad was created, so the event
        // names follow the current attempt.
        fbAd.setAdListener(new com.facebook.ads.AdListener() {

            @Override
            public void onAdClicked(Ad ad) {
                HashMap<String, String> dic = new HashMap<>();
                dic.put("country", mLocationInfoBean.getCountry());
                if (mAdPosition == 2) {
                    if (isFBFirst) {
                        Analytics.logEvent(mContext, "pbfinish_fb2_native_click_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "pbfinish_fb_native_click_count", dic);
                    }
                } else if (mAdPosition == 3) {
                    if (isFBFirst) {
                        Analytics.logEvent(mContext, "jcfinish_fb2_native_click_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "jcfinish_fb_native_click_count", dic);
                    }
                } else if (mAdPosition == 7) {
                    if (isFBFirst) {
                        Analytics.logEvent(mContext, "coolfinish_fb2_native_click_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "coolfinish_fb_native_click_count", dic);
                    }
                } else {
                    if (isFBFirst) {
                        Analytics.logEvent(mContext, "autofinish_fb2_native_click_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "autofinish_fb_native_click_count", dic);
                    }
                }
                Log.e(TAG, "facebook onAdLoaded");

            }

            // Logs the show event, records the impression with AdStatistics, stores the ad and
            // refreshes the list.
            @Override
            public void onAdLoaded(Ad ad) {
                HashMap<String, String> dic = new HashMap<>();
                dic.put("country", mLocationInfoBean.getCountry());
                //事件统计广告FB广告展示率
                if (mAdPosition == 2) {
                    if (isFBFirst) {
                        Analytics.logEvent(mContext, "pbfinish_fb2_native_show_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "pbfinish_fb_native_show_count", dic);
                    }
                } else if (mAdPosition == 3) {
                    if (isFBFirst) {
                        Analytics.logEvent(mContext, "jcfinish_fb2_native_show_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "jcfinish_fb_native_show_count", dic);
                    }
                } else if (mAdPosition == 7) {
                    if (isFBFirst) {
                        Analytics.logEvent(mContext, "coolfinish_fb2_native_show_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "coolfinish_fb_native_show_count", dic);
                    }
                } else {
                    if (isFBFirst) {
                        Analytics.logEvent(mContext, "autofinish_fb2_native_show_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "autofinish_fb_native_show_count", dic);
                    }
                }
                AdStatistics.recordAdShown("facebook");
                // The insert must come before notifyDataSetChanged, because that method reads mAds
                // to choose the spacing.
                insertFacebook(ad);
                notifyDataSetChanged();
                Log.e(TAG, "facebook onAdLoaded");
            }

            // Sends the error code with the country, then retries once if this was the
            // first-choice key.
            @Override
            public void onError(Ad ad, AdError error) {
                HashMap<String, String> dic = new HashMap<>();
                dic.put("adError", "" + error.getErrorCode());
                dic.put("country", mLocationInfoBean.getCountry());
                if (mAdPosition == 2) {
                    if (isFBFirst) {
                        Analytics.logEvent(mContext, "pbfinish_fb2_native_error_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "pbfinish_fb_native_error_count", dic);
                    }
                } else if (mAdPosition == 3) {
                    if (isFBFirst) {
                        Analytics.logEvent(mContext, "jcfinish_fb2_native_error_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "jcfinish_fb_native_error_count", dic);
                    }
                } else if (mAdPosition == 7) {
                    if (isFBFirst) {
                        Analytics.logEvent(mContext, "coolfinish_fb2_native_error_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "coolfinish_fb_native_error_count", dic);
                    }
                } else {
                    if (isFBFirst) {
                        Analytics.logEvent(mContext, "autofinish_fb2_native_error_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "autofinish_fb_native_error_count", dic);
                    }
                }
                Log.e(TAG, "facebook onError:" + error.getErrorCode());

                // Clearing the flag before the call makes the next initFacebookAds use the second
                // getTag lookup, and stops a second failure from retrying again.
                if (isFBFirst) {
                    isFBFirst = false;
                    initFacebookAds(mContext);
                }

            }
        });

        fbAd.loadAd(NativeAd.MediaCacheFlag.ALL);
    }

    /**
     * Plays the same role for AdMob as isFBFirst does for Facebook: it picks the getTag lookup and
     * the "admob2" or "admob" event names.
     */
    boolean isAdMobFirst = true;

    /**
     * Sizes a NativeExpressAdView from the screen width, picks an ad unit key in the same way as
     * the Facebook path, and loads it. A failed first attempt calls this method once more, which
     * builds a new request and a new view.
     */
    final void initGoogleAds(final Context context) {
        mGoogleAdRequest = new AdRequest.Builder()
                .build();
        final NativeExpressAdView nativeAd = new NativeExpressAdView(mContext);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        int widthPixels = outMetrics.widthPixels;
        // Width and height are in dp. Example for a 360dp wide screen: w = 360 - 26 = 334, h =
        // (344 * 159) / 320 + 141 = 170 + 141 = 311, using integer division.
        int w = DensityUtils.pxToDp(context, widthPixels) - 26;
        int h = ((DensityUtils.pxToDp(context, widthPixels) - 16) * 159) / 320 + 141;
        // Clamps w to 280..1200 and h to 250..1200. Example for a 300dp screen: w = 274 is raised
        // to 280, and h = 45156 / 320 + 141 = 282 stays as it is.
        if (w < 280) {
            w = 280;
        } else if (w > 1200) {
            w = 1200;
        }
        if (h < 250) {
            h = 250;
        } else if (h > 1200) {
            h = 1200;
        }
        Log.i("news", "w===========" + w + ",h==========" + h);
        // AdSize takes its width and height in dp, which is why the pixel width was converted
        // first.
        nativeAd.setAdSize(new AdSize(w, h));
        String key = "";
        if (isAdMobFirst)
            key = OrmDBHelper.getHelper().getGgclDao().getTag(mAdPosition, 3, 9);
        else
            key = OrmDBHelper.getHelper().getGgclDao().getTag(mAdPosition, 3, 3);

        // As with Facebook, an empty lookup switches to a built-in unit ID per position and clears
        // isAdMobFirst, so a later failure will not retry.
        if (!StringUtils.isEmpty(key)) {
            nativeAd.setAdUnitId(key);
        } else {

            if (mAdPosition == 2) {
                nativeAd.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID_1");
            } else if (mAdPosition == 3) {
                nativeAd.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID_2");
            } else if (mAdPosition == 7) {
                nativeAd.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID_3");
            } else {
                nativeAd.setAdUnitId("YOUR_ADMOB_AD_UNIT_ID_4");
            }
            isAdMobFirst = false;
        }
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }

            // Logs the error code and, on the first-choice attempt only, clears the flag and
            // reloads with a new view.
            @Override
            public void onAdFailedToLoad(int i) {
                HashMap<String, String> dic = new HashMap<>();
                dic.put("adError", "" + i);
                dic.put("country", mLocationInfoBean.getCountry());
                if (mAdPosition == 2) {
                    if (isAdMobFirst) {
                        Analytics.logEvent(mContext, "pbfinish_admob2_native_error_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "pbfinish_admob_native_error_count", dic);
                    }
                } else if (mAdPosition == 3) {
                    if (isAdMobFirst) {
                        Analytics.logEvent(mContext, "jcfinish_admob2_native_error_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "jcfinish_admob_native_error_count", dic);
                    }
                } else if (mAdPosition == 7) {
                    if (isAdMobFirst) {
                        Analytics.logEvent(mContext, "coolfinish_admob2_native_error_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "coolfinish_admob_native_error_count", dic);
                    }
                } else {
                    if (isAdMobFirst) {
                        Analytics.logEvent(mContext, "autofinish_admob2_native_error_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "autofinish_admob_native_error_count", dic);
                    }
                }
                Log.e(TAG, "google ad failed:" + i);

                if (isAdMobFirst) {
                    isAdMobFirst = false;
                    initGoogleAds(mContext);
                }
            }

            @Override
            public void onAdLeftApplication() {
            }

            // insertGoogleAds runs before notifyDataSetChanged so that the spacing is computed
            // with the new view in mAds.
            @Override
            public void onAdLoaded() {
                HashMap<String, String> dic = new HashMap<>();
                dic.put("country", mLocationInfoBean.getCountry());
                if (mAdPosition == 2) {
                    if (isAdMobFirst) {
                        Analytics.logEvent(mContext, "pbfinish_admob2_native_show_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "pbfinish_admob_native_show_count", dic);
                    }
                } else if (mAdPosition == 3) {
                    if (isAdMobFirst) {
                        Analytics.logEvent(mContext, "jcfinish_admob2_native_show_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "jcfinish_admob_native_show_count", dic);
                    }
                } else if (mAdPosition == 7) {
                    if (isAdMobFirst) {
                        Analytics.logEvent(mContext, "coolfinish_admob2_native_show_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "coolfinish_admob_native_show_count", dic);
                    }
                } else {
                    if (isAdMobFirst) {
                        Analytics.logEvent(mContext, "autofinish_admob2_native_show_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "autofinish_admob_native_show_count", dic);
                    }
                }
                AdStatistics.recordAdShown("admob");
                insertGoogleAds(nativeAd);
                notifyDataSetChanged();
                Log.e(TAG, "google ad onAdLoaded:");
            }

            // An opened ad is counted as a click.
            @Override
            public void onAdOpened() {
                HashMap<String, String> dic = new HashMap<>();
                dic.put("country", mLocationInfoBean.getCountry());
                //事件统计ad click
                if (mAdPosition == 2) {
                    if (isAdMobFirst) {
                        Analytics.logEvent(mContext, "pbfinish_admob2_native_click_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "pbfinish_admob_native_click_count", dic);
                    }
                } else if (mAdPosition == 3) {
                    if (isAdMobFirst) {
                        Analytics.logEvent(mContext, "jcfinish_admob2_native_click_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "jcfinish_admob_native_click_count", dic);
                    }
                } else if (mAdPosition == 7) {
                    if (isAdMobFirst) {
                        Analytics.logEvent(mContext, "coolfinish_admob2_native_click_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "coolfinish_admob_native_click_count", dic);
                    }
                } else {
                    if (isAdMobFirst) {
                        Analytics.logEvent(mContext, "autofinish_admob2_native_click_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "autofinish_admob_native_click_count", dic);
                    }
                }
            }
        });

        nativeAd.loadAd(mGoogleAdRequest);

    }


    /**
     * Replaced on each initGoogleAds call.
     */
    private AdRequest mGoogleAdRequest;

    /**
     * Also used by MobVistaHolder.bindView to register click views, so it must be set before any
     * MobVista row binds. The constructor ensures this.
     */
    MvNativeHandler mvNativeHandle;

    /**
     * Requests up to MOBVISTA_AD_MAX_COUNT campaigns. Load errors are only logged and are not
     * retried.
     */
    private void initMobVistaAds(Context context) {
        Map<String, Object> preloadMap = MvNativeHandler.getNativeProperties("YOUR_MOBVISTA_UNIT_ID");
        preloadMap.put("ad_num", MOBVISTA_AD_MAX_COUNT);
        mvNativeHandle = new MvNativeHandler(preloadMap, context);
        mvNativeHandle.setAdListener(new MvNativeHandler.NativeAdListener() {
            @Override
            public void onAdLoaded(List<Campaign> campaigns, int i) {
                Log.i("news", "success-------------------mobvista");
                // A null or empty result adds nothing and does not refresh the list, but the
                // preload below still runs.
                if (campaigns != null && campaigns.size() > 0) {
                    Log.i("news", "campaigns.size()==" + campaigns.size() + "-------------------mobvista");
                    HashMap<String, String> dic = new HashMap<>();
                    dic.put("country", mLocationInfoBean.getCountry());
                    // Only position 2 has its own event name here; every other position logs under
                    // the jcfinish name.
                    if (mAdPosition == 2) {
                        Analytics.logEvent(mContext, "pbfinish_mobvista_native_show_count", dic);
                    } else {
                        Analytics.logEvent(mContext, "jcfinish_mobvista_native_show_count", dic);
                    }
                    insertMobVistaAds(campaigns);
                    notifyDataSetChanged();
                }

                // After each successful load callback, asks the SDK to preload one more campaign.
                preloadMobVistaNative(1);
            }

            @Override
            public void onAdLoadError(String s) {
                HashMap<String, String> dic = new HashMap<>();
                dic.put("adError", "" + s);
                dic.put("country", mLocationInfoBean.getCountry());
                if (mAdPosition == 2) {
                    Analytics.logEvent(mContext, "pbfinish_mobvista_native_error_count", dic);
                } else {
                    Analytics.logEvent(mContext, "jcfinish_mobvista_native_error_count", dic);
                }
            }

            @Override
            public void onAdFramesLoaded(List<Frame> list) {
            }

            @Override
            public void onAdClick(Campaign campaign) {
                //事件统计ad click
                HashMap<String, String> dic = new HashMap<>();
                dic.put("country", mLocationInfoBean.getCountry());
                if (mAdPosition == 2) {
                    Analytics.logEvent(mContext, "pbfinish_mobvista_native_click_count", dic);
                } else {
                    Analytics.logEvent(mContext, "jcfinish_mobvista_native_click_count", dic);
                }
            }
        });

        mvNativeHandle.setTrackingListener(new MvNativeHandler.NativeTrackingListener() {
            @Override
            public void onDownloadStart(Campaign campaign) {

            }

            @Override
            public void onDownloadFinish(Campaign campaign) {

            }

            @Override
            public void onDownloadProgress(int i) {

            }

            // Returning false leaves the SDK's own loading dialog in place.
            @Override
            public boolean onInterceptDefaultLoadingDialog() {
                return false;
            }

            @Override
            public void onShowLoading(Campaign campaign) {

            }

            @Override
            public void onDismissLoading(Campaign campaign) {

            }

            @Override
            public void onStartRedirection(Campaign campaign, String s) {

            }

            @Override
            public void onFinishRedirection(Campaign campaign, String s) {

            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String s) {

            }
        });
        // Starts the load that the listener above handles.
        mvNativeHandle.load();
    }

    /**
     * When the list holds exactly one Facebook Ad, this call replaces it. Otherwise the new ad goes
     * to the front.
     */
    final void insertFacebook(Ad ad) {
        // Example: [NativeExpressAdView] becomes [Ad, NativeExpressAdView], while [Ad] becomes
        // [new Ad].
        if (mAds.size() == 1 && mAds.get(0) instanceof Ad) {
            mAds.set(0, ad);
        } else {
            mAds.add(0, ad);
        }
    }

    /**
     * Removes an existing AdMob view, looking only at indexes 0 and 1, then inserts the new one
     * right after a leading Facebook ad, or at the front. Example: [Ad, oldView, Campaign] becomes
     * [Ad, Campaign] and then [Ad, newView, Campaign]; [Campaign] becomes [newView, Campaign].
     */
    final void insertGoogleAds(NativeExpressAdView nativeAd) {
        int googleIndex = -1;
        if (mAds.size() > 0 && mAds.get(0) instanceof NativeExpressAdView) {
            googleIndex = 0;
        } else if (mAds.size() > 1 && mAds.get(1) instanceof NativeExpressAdView) {
            googleIndex = 1;
        }
        if (googleIndex != -1) {
            mAds.remove(googleIndex);
        }

        int googleInsertIndex = 0;
        if (mAds.size() > 0 && mAds.get(0) instanceof Ad) {
            googleInsertIndex = 1;
        }

        mAds.add(googleInsertIndex, nativeAd);
    }

    /**
     * contains compares with equals, so a campaign that equals one already stored is not added
     * again to either list.
     */
    private void insertMobVistaAds(Campaign ad) {
        if (!mMobVistaAds.contains(ad))
            mMobVistaAds.add(ad);
        if (!mAds.contains(ad))
            mAds.add(ad);
    }

    /**
     * Appends in the order received, after any Facebook and AdMob entries already in mAds.
     */
    private void insertMobVistaAds(List<Campaign> mobVistaAds) {
        for (int i = 0; i < mobVistaAds.size(); i++) {
            insertMobVistaAds(mobVistaAds.get(i));
        }
    }

    /**
     * Only asks the SDK to fetch adNum ads for the unit; this class does not handle the preload's
     * result.
     */
    final void preloadMobVistaNative(int adNum) {
        MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
        Map<String, Object> adProperties = new HashMap<>();
        adProperties.put("layout_type", 0);//设置广告类型
        adProperties.put("unit_id", "YOUR_MOBVISTA_UNIT_ID");//广告位ID
        adProperties.put("isPreloadImg", true);//设置是否预加载图片
        adProperties.put("ad_num", adNum);//预加载的广告个数
        sdk.preload(adProperties);
    }


    /**
     * Ad slots = news count / spacing + 1, capped at the number of loaded ads. Example: 10 news,
     * spacing 4 and 5 ads give 10 / 4 + 1 = 3 slots, so 13 rows. With no ads the spacing is
     * Integer.MAX_VALUE, giving 1 slot, which the cap reduces to 0, so 10 rows.
     */
    @Override
    public int getCount() {
        int count = mNews.size() / mAdFrequence.get() + 1;
        if (count > mAds.size())
            count = mAds.size();
        //没有新闻时最多显示三条广告
        if (mAdFrequence.get() == AD_FREQUENCE_NO_NEWS) {
            // With no news the count is just min(3, ads). With no ads as well, it is 0.
            if (mAds != null && mAds.size() >= 3)
                count = 3;
            else
                count = mAds.size();
        }
        return count + mNews.size();
    }

    /**
     * Positions divisible by the spacing return an ad, cycling by slot number modulo the ad count.
     * Other positions are mapped back to a news index, less the ad slots before them. With spacing
     * 4: positions 0 and 4 are ads 0 and 1; position 1 maps to news 0; position 5 maps to
     * 1 + 1*3 - 1 = 3; position 6 maps to 4.
     */
    @Override
    public Object getItem(int position) {
        // With no ads loaded, this branch is skipped: no position is an ad slot, so each position
        // is its news index.
        if (mAdFrequence.get() > 0 && mAds.size() > 0) {
            // Example with spacing 4 and 2 ads: position 8 gives 8 / 4 = 2, and 2 % 2 = 0, so ad 0
            // is shown again.
            if (position % mAdFrequence.get() == 0) {
                return mAds.get((position / mAdFrequence.get() % mAds.size()));
            }

            position = position % mAdFrequence.get() + (position / mAdFrequence.get()) * (mAdFrequence.get() - 1) - 1;
        }
        // The modulo keeps the mapped index inside mNews.
        return mNews.get(position % mNews.size());
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * News rows are expected to be Items. getItemViewType sends any object that is not Items,
     * NativeAd or NativeExpressAdView to the MobVista type.
     */
    List<Object> mNews;


    @Override
    public int getItemViewType(int position) {
        int type = 0;
        final Object item = getItem(position);
        if (item instanceof Items) {
            Items news = (Items) item;
            type = Math.max(0, newsTypeIndex.indexOf(news.getList_style()));
        } else if (item instanceof NativeAd) {
            type = NEWS_HOLDER_TYPES.size() + ADS_HOLDER_TYPES.indexOf(FaceBookAdHolder.class);
        } else if (item instanceof NativeExpressAdView) {
            type = NEWS_HOLDER_TYPES.size() + ADS_HOLDER_TYPES.indexOf(GoogleAdHolder.class);
        } else {
            type = NEWS_HOLDER_TYPES.size() + ADS_HOLDER_TYPES.indexOf(MobVistaHolder.class);
        }
        return type;
    }

    /**
     * When a view is new, creates the holder for its type and stores it in the view's tag. When a
     * view is recycled, ListView passes one of the same type, so the holder in its tag matches. In
     * both cases it then binds the item.
     */
    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        Holder holder = null;


        if (convertView == null) {
            // Types below the news holder count are news layouts; the rest are ads.
            if (type < NEWS_HOLDER_TYPES.size()) {
                String index = newsTypeIndex.get(type);
                Class<? extends Holder> holderClass = NEWS_HOLDER_TYPES.get(index);

                try {
                    // Each holder class declares a constructor that takes the adapter. The holders
                    // are static nested classes, so the adapter is passed in explicitly.
                    Constructor<? extends Holder> constructor = holderClass.getDeclaredConstructor(BaseFinishAdapter.class);
                    holder = constructor.newInstance(this);
                } catch (Exception e) {
                    // Any reflection failure falls back to the plain text layout.
                    holder = new TextStyleHolder(this);
                }
            } else {
                // Removes the news offset to get an index into ADS_HOLDER_TYPES. Example: type 5
                // becomes 1, which is GoogleAdHolder.
                type -= NEWS_HOLDER_TYPES.size();
                Class<? extends Holder> holderClass = ADS_HOLDER_TYPES.get(type);

                try {
                    Constructor<? extends Holder> constructor = holderClass.getDeclaredConstructor(BaseFinishAdapter.class);
                    holder = constructor.newInstance(this);
                } catch (Exception e) {
                    holder = new MobVistaHolder(this);
                }
            }

            // initView must run before bindView, because it fills the holder's view fields. The
            // tag lets a recycled view find its holder again.
            convertView = holder.initView(mContext, parent);
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }

        final Object item = getItem(position);
        holder.bindView(getItem(position));
        // Only news rows get a click listener. It is set again on every bind, so a recycled row
        // opens its current item.
        if (item instanceof Items) {
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewsContentActivity.class);
                    // Passes the item's web URL to NewsContentActivity under the key "url".
                    intent.putExtra("url", ((Items) item).getWeb_url());
                    mContext.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * Must be one more than the largest type getItemViewType returns: 4 + 3 = 7 for types 0 to 6.
     */
    @Override
    public int getViewTypeCount() {
        return NEWS_HOLDER_TYPES.size() + ADS_HOLDER_TYPES.size();
    }

    /**
     * Recomputes the spacing from the contents of mAds and mNews before asking the list to redraw.
     * Example: with mAds = [Campaign] the spacing becomes 6, so getItem places the ad at positions
     * 0, 6, 12 and so on.
     */
    @Override
    public void notifyDataSetChanged() {
        if (mAds.size() <= 0) {
            // With no ads, a spacing of Integer.MAX_VALUE makes getCount allow no ad slots.
            mAdFrequence.set(Integer.MAX_VALUE);
        } else if (mAds.size() == 1) {
            Object ads = mAds.get(0);
            if (ads instanceof Ad)
                mAdFrequence.set(AD_FREQUENCE_ONLY_ONE_FACEBOOK);
            else if (ads instanceof NativeExpressAdView) {
                mAdFrequence.set(AD_FREQUENCE_ONLY_ONE_GOOGLE);
            } else if (ads instanceof Campaign) {
                mAdFrequence.set(AD_FREQUENCE_ONLY_ONE_MOBVISTA);
            }
        } else {
            mAdFrequence.set(AD_FREQUENCE_BASE);
        }

        //没有新闻,只有广告
        if (mNews == null || mNews.size() <= 0) {
            // No news overrides the choice above, so every position becomes an ad.
            mAdFrequence.set(AD_FREQUENCE_NO_NEWS);
        }
        // Called last, so the list re-reads getCount and getItem with the new spacing.
        super.notifyDataSetChanged();
    }

    /**
     * Only swaps the reference. The spacing is recomputed in notifyDataSetChanged, so call that
     * afterwards.
     */
    public void setData(List<Object> data) {
        mNews = data;
    }


    /**
     * getView calls initView once per new view, then bindView on every display of that view.
     */
    interface Holder {
        View initView(Context context, ViewGroup parent);

        void bindView(Object item);
    }

    /**
     * Text-only news row showing title, subtitle, time and source.
     */
    static class TextStyleHolder implements Holder {
        final BaseFinishAdapter adapter;

        public TextStyleHolder(BaseFinishAdapter adapter) {
            this.adapter = adapter;
        }

        TextView title;
        TextView subtitle;
        TextView time;
        TextView source;

        /**
         * The time field shows the date at bind time in yyyy-MM-dd format, not a value taken from
         * the item.
         */
        @Override
        public void bindView(Object object) {
            Items news = (Items) object;
            title.setText(news.getTitle());
            title.setText(news.getTitle());
            subtitle.setText(news.getTitle());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String date = format.format(new Date());
            time.setText(date);
            source.setText(news.getSource());
        }

        @Override
        public View initView(Context context, ViewGroup parent) {
            View v = LayoutInflater.from(context).inflate(R.layout.layout_text_style, parent, false);
            title = (TextView) v.findViewById(R.id.title);
            subtitle = (TextView) v.findViewById(R.id.subtitle);
            time = (TextView) v.findViewById(R.id.time);
            source = (TextView) v.findViewById(R.id.source);
            return v;
        }
    }

    /**
     * News row with one picture beside the text.
     */
    static class RightStyleHolder implements Holder {
        final BaseFinishAdapter adapter;

        public RightStyleHolder(BaseFinishAdapter adapter) {
            this.adapter = adapter;
        }

        TextView title;
        TextView time;
        ImageView img;
        TextView source;

        @Override
        public void bindView(Object object) {
            Items news = (Items) object;
            // Requires at least one entry in getImages(); get(0) throws on an empty list.
            adapter.setImageViewWithUrl(img, news.getImages().get(0).getUrl());
            title.setText(news.getTitle());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String date = format.format(new Date());
            time.setText(date);
            source.setText(news.getSource());
        }

        @Override
        public View initView(Context context, ViewGroup parent) {
            View v = LayoutInflater.from(context).inflate(R.layout.layout_left_pictrue_style, parent, false);
            title = (TextView) v.findViewById(R.id.title);
            time = (TextView) v.findViewById(R.id.time);
            img = (ImageView) v.findViewById(R.id.img);
            source = (TextView) v.findViewById(R.id.source);
            return v;
        }
    }

    /**
     * News row with one large picture and a title.
     */
    static class LargeStyleHolder implements Holder {
        final BaseFinishAdapter adapter;

        public LargeStyleHolder(BaseFinishAdapter adapter) {
            this.adapter = adapter;
        }

        TextView title;
        ImageView img;

        @Override
        public void bindView(Object object) {
            Items news = (Items) object;

            // Needs at least one image, as in RightStyleHolder.
            adapter.setImageViewWithUrl(img, news.getImages().get(0).getUrl());
            title.setText(news.getTitle());
        }

        @Override
        public View initView(Context context, ViewGroup parent) {
            View v = LayoutInflater.from(context).inflate(R.layout.layout_large_pictrue_style, parent, false);
            title = (TextView) v.findViewById(R.id.title);
            img = (ImageView) v.findViewById(R.id.img);
            return v;
        }
    }

    /**
     * News row with three pictures.
     */
    static class ThreeStyleHolder implements Holder {
        final BaseFinishAdapter adapter;

        public ThreeStyleHolder(BaseFinishAdapter adapter) {
            this.adapter = adapter;
        }

        TextView title;
        TextView time;
        ImageView img1;
        ImageView img2;
        ImageView img3;
        TextView source;

        @Override
        public void bindView(Object object) {
            Items news = (Items) object;

            // Requires at least three entries in getImages(); a shorter list throws at the first
            // missing index.
            adapter.setImageViewWithUrl(img1, news.getImages().get(0).getUrl());
            adapter.setImageViewWithUrl(img2, news.getImages().get(1).getUrl());
            adapter.setImageViewWithUrl(img3, news.getImages().get(2).getUrl());
            title.setText(news.getTitle());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String date = format.format(new Date());
            time.setText(date);
            source.setText(news.getSource());
        }

        @Override
        public View initView(Context context, ViewGroup parent) {
            View v = LayoutInflater.from(context).inflate(R.layout.layout_three_pictrue_style, parent, false);
            title = (TextView) v.findViewById(R.id.title);
            time = (TextView) v.findViewById(R.id.time);
            img1 = (ImageView) v.findViewById(R.id.img1);
            img2 = (ImageView) v.findViewById(R.id.img2);
            img3 = (ImageView) v.findViewById(R.id.img3);
            source = (TextView) v.findViewById(R.id.source);
            return v;
        }
    }


    /**
     * Set in the constructor and shared by every holder through setImageViewWithUrl.
     */
    Picasso mPicasso;

    /**
     * The same image is shown while loading and on error. fit() waits until the view has a size
     * and scales to it, and RGB_565 uses two bytes per pixel instead of four.
     */
    final void setImageViewWithUrl(ImageView imageView, String url) {
        mPicasso.load(url).placeholder(R.mipmap.default_image2).error(R.mipmap.default_image2).fit().config(Bitmap.Config.RGB_565).into(imageView);
    }

    /**
     * Shows a NativeExpressAdView that is stored once in mAds, so every row that shows it takes
     * the same view object.
     */
    static class GoogleAdHolder implements Holder {
        final BaseFinishAdapter adapter;

        GoogleAdHolder(BaseFinishAdapter adapter) {
            this.adapter = adapter;
        }

        FrameLayout adLayout;

        @Override
        public void bindView(Object object) {
            NativeExpressAdView adView = (NativeExpressAdView) object;
            // 广告视图只能有一个父容器，先从旧容器中移除
            ViewParent v = adView.getParent();
            // In the shown code only this method adds the ad view to a parent, so the old parent
            // is another GoogleAdHolder's FrameLayout. Clearing it leaves that row empty.
            if (v != null) {
                FrameLayout f = (FrameLayout) v;
                f.removeAllViews();
            }
            // Clears this row first so that it holds only the current ad view.
            adLayout.removeAllViews();
            adLayout.addView(adView);
        }

        @Override
        public View initView(Context context, ViewGroup parent) {
            View v = LayoutInflater.from(adapter.mContext).inflate(R.layout.layout_google_ad_style, parent, false);
            adLayout = (FrameLayout) v.findViewById(R.id.ad_layout);

            return v;
        }
    }

    /**
     * Fills a Facebook native ad layout and registers it for clicks and impressions.
     */
    static class FaceBookAdHolder implements Holder {
        final BaseFinishAdapter adapter;

        FaceBookAdHolder(BaseFinishAdapter adapter) {
            this.adapter = adapter;
        }

        View adLayout;

        ImageView nativeAdIcon;

        //Advertiser name title - ie. Facebook
        TextView nativeAdTitle;

        //Ad copy generally a few short paragraphs of text
        TextView nativeAdBody;

        com.facebook.ads.MediaView nativeAdMedia;

        Button nativeAdCallToAction;

        FrameLayout fbImages;

        AdChoicesView mFbAdChoicesView;

        @Override
        public void bindView(Object object) {
            NativeAd ad = (NativeAd) object;

            // The button's tag marks the holder as bound. Once it is set, later bindView calls on
            // this holder do nothing, so a recycled row keeps the first NativeAd it was given.
            if (nativeAdCallToAction.getTag() == null) {
                nativeAdCallToAction.setTag(ad);
                nativeAdCallToAction.setText(ad.getAdCallToAction());
                nativeAdCallToAction.setVisibility(View.VISIBLE);
                nativeAdTitle.setText(ad.getAdTitle());
                nativeAdBody.setText(ad.getAdBody());
                if (TextUtils.isEmpty(ad.getAdBody())) {
                    nativeAdBody.setVisibility(View.GONE);
                } else {
                    nativeAdBody.setVisibility(View.VISIBLE);
                }
                com.facebook.ads.NativeAd.downloadAndDisplayImage(ad.getAdIcon(), nativeAdIcon);

                NativeAd.Image coverImage = ad.getAdCoverImage();


                int w = coverImage.getWidth();
                int h = coverImage.getHeight();

                WindowManager window = (WindowManager) adapter.mContext.getSystemService(Context.WINDOW_SERVICE);
                Display display = window.getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                // The media width is the screen width minus 16dp. Its height keeps the cover's
                // aspect ratio, capped at a third of the screen height. Example: a 1080px wide
                // screen at density 3 gives 1080 - 48 = 1032; a 1200x628 cover gives 0.86 * 628 =
                // 540, under a cap of 640 for a 1920px tall screen. A zero cover width with a
                // positive height makes the ratio infinite, which casts to Integer.MAX_VALUE, so
                // the cap is used.
                int width = outMetrics.widthPixels - DensityUtils.dpToPx(adapter.mContext, 16);
                int height = Math.min((int)((width/(double)w)*h), outMetrics.heightPixels/3);

                nativeAdMedia.setLayoutParams(new FrameLayout.LayoutParams(width, height));
                nativeAdMedia.setNativeAd(ad);

                // Only one AdChoicesView is created per holder, so later binds do not stack
                // several icons.
                if (mFbAdChoicesView == null) {
                    mFbAdChoicesView = new AdChoicesView(adapter.mContext, ad, true);
                    FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(DensityUtils.dpToPx(adapter.mContext, 24), DensityUtils.dpToPx(adapter.mContext, 24));
                    fl.gravity = Gravity.RIGHT;

                    fbImages.addView(mFbAdChoicesView, fl);
                }

                // Makes the whole inflated ad layout the clickable area tracked by the Facebook
                // SDK.
                ad.registerViewForInteraction(adLayout);
                Log.e(TAG, "facebook bindView");
            }
        }

        @Override
        public View initView(Context context, ViewGroup parent) {
            View v = LayoutInflater.from(context).inflate(R.layout.layout_facebook_ad_style, parent, false);
            FrameLayout layout = (FrameLayout) v.findViewById(R.id.ad_layout);

            // Inflated with no parent and then added to the frame, so the layout params on its XML
            // root are ignored.
            adLayout = LayoutInflater.from(context).inflate(R.layout.layout_facebook_ad, null);
            layout.addView(adLayout);

            nativeAdIcon = (ImageView) adLayout.findViewById(R.id.nativeAdIcon);
            nativeAdTitle = (TextView) adLayout.findViewById(R.id.nativeAdTitle);
            nativeAdBody = (TextView) adLayout.findViewById(R.id.nativeAdBody);
            nativeAdMedia = (com.facebook.ads.MediaView) adLayout.findViewById(R.id.nativeAdMedia);
            nativeAdCallToAction = (Button) adLayout.findViewById(R.id.nativeAdCallToAction);
            fbImages = (FrameLayout) adLayout.findViewById(R.id.fb_images);

            Log.e(TAG, "facebook init");
            return v;
        }
    }


    /**
     * Rebinds on every call, unlike FaceBookAdHolder, so a recycled row shows its current
     * campaign.
     */
    static class MobVistaHolder implements Holder {
        final BaseFinishAdapter adapter;

        MobVistaHolder(BaseFinishAdapter adapter) {
            this.adapter = adapter;
        }

        ImageView ivBigImage;
        ImageView ivLittleImage;
        TextView tvAdTitle;
        TextView tvAdDesc;
        Button btnAdDownload;
        LinearLayout llAd;

        @Override
        public void bindView(Object object) {
            Campaign campaign = (Campaign) object;
            adapter.setImageViewWithUrl(ivLittleImage, campaign.getIconUrl());
            adapter.setImageViewWithUrl(ivBigImage, campaign.getImageUrl());
            tvAdTitle.setText(campaign.getAppName());
            tvAdDesc.setText(campaign.getAppDesc());
            btnAdDownload.setText(campaign.getAdCall());

            List<View> viewlist = new ArrayList<View>();
            viewlist.add(llAd);
            viewlist.add(btnAdDownload);
            // Registers the button and the ad container as click targets for the campaign through
            // the adapter's shared handler, which initMobVistaAds created in the constructor.
            adapter.mvNativeHandle.registerView(btnAdDownload, viewlist, campaign);
        }

        @Override
        public View initView(Context context, ViewGroup parent) {
            View v = LayoutInflater.from(context).inflate(R.layout.layout_mobvista_ad_style, parent, false);
            FrameLayout layout = (FrameLayout) v.findViewById(R.id.ad_layout);

            View adLayout = LayoutInflater.from(context).inflate(R.layout.layout_mobvista_ad, null);
            layout.addView(adLayout);

            llAd = (LinearLayout) adLayout.findViewById(R.id.ll_ad);
            ivBigImage = (ImageView) adLayout.findViewById(R.id.ad_image);
            ivLittleImage = (ImageView) adLayout.findViewById(R.id.iv_logo);
            tvAdTitle = (TextView) adLayout.findViewById(R.id.tv_title);
            tvAdDesc = (TextView) adLayout.findViewById(R.id.tv_desc);
            btnAdDownload = (Button) adLayout.findViewById(R.id.btn_download);
            return v;
        }
    }


}
