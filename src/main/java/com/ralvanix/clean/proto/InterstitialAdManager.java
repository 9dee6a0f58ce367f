/*
 * Loads interstitials for up to four slots, two Facebook Audience Network and two AdMob, in an
 * order built from stored Ggcl rows, and shows one that is ready. The constructor reads the order
 * and starts loading at index 0. Each slot's listener sets that slot's loaded flag on success, or
 * increments networkIndex and calls tryLoadNetwork on failure. A run of failures therefore walks
 * the order until one slot loads or the end is reached. showAd checks the slots in a fixed
 * Facebook, AdMob, Facebook 2, AdMob 2 order, whatever the network order is, and dismissing a
 * shown ad restarts loading at index 0.
 */
package com.ralvanix.clean.proto;

import android.content.Context;

import com.ralvanix.clean.common.CountryHelper;
import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.common.util.StringUtils;
import com.ralvanix.clean.gg.database.Ggcl;
import com.ralvanix.clean.gg.database.OrmDBHelper;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

public class InterstitialAdManager {
    private static final String TAG = InterstitialAdManager.class.getSimpleName();

    /**
     * These fields are package-private so that the listener classes can read and update them.
     */
    Context context;
    CountryHelper countryInfo;
    /**
     * Each flag is set by its listener's load callback and cleared by that listener's error
     * callback or by showAd.
     */
    boolean fbAdLoaded = false;
    boolean adMobAdLoaded = false;
    boolean fbAd2Loaded = false;
    boolean adMobAd2Loaded = false;

    private InterstitialAd fbAd;
    private com.google.android.gms.ads.InterstitialAd adMobAd;
    private InterstitialAd fbAd2;
    private com.google.android.gms.ads.InterstitialAd adMobAd2;

    /**
     * Holds the position in networkOrder of the slot now loading; all four listeners share and
     * advance it.
     */
    int networkIndex;
    private ArrayList<String> networkOrder;
    InterstitialCallback callback;

    public InterstitialAdManager(Context context) {
        this.context = context;
        this.countryInfo = new CountryHelper(this.context);

        // The order must be read before resetAndLoad, because tryLoadNetwork reads
        // networkOrder.size(); with a null list its catch would swallow the error and nothing
        // would load.
        loadNetworkOrder();
        resetAndLoad();
    }

    void tryLoadNetwork(int idx) {
        try {
            // Past the end of the network order: start over next time and stop here
            if (idx >= networkOrder.size()) {
                networkIndex = 0;
                return;
            }

            // The default applies only if get throws, for example for a negative index.
            String network = "facebook";
            try {
                network = networkOrder.get(idx);
            } catch(Exception e) {}

            // Names are compared ignoring case. A name that matches none of the four loads nothing
            // and fires no listener, so the chain stops at that entry.
            if ("facebook".equalsIgnoreCase(network)) {
                loadFbAd();
            } else if ("admob".equalsIgnoreCase(network)) {
                loadAdMobAd();
            } else if ("facebook2".equalsIgnoreCase(network)) {
                loadFbAd2();
            } else if ("admob2".equalsIgnoreCase(network)) {
                loadAdMobAd2();
            }
        } catch(Exception e) {
        }
    }

    private void loadFbAd() {
        // Each ad object is built once and reused, so later calls only request a new ad.
        if (fbAd != null) {
            fbAd.loadAd();
        } else {
            // The placement comes from the stored Ggcl row looked up with (5, 4, 2); without a tag
            // the built-in placement id is used.
            String tag = OrmDBHelper.getHelper().getGgclDao().getTag(5, 4, 2);
            if (!StringUtils.isEmpty(tag)) {
                fbAd = new InterstitialAd(context, tag);
            } else {
                fbAd = new InterstitialAd(context, "FB_PLACEMENT_ID_1");
            }
            fbAd.setAdListener(new FbFirstListener(this));
            fbAd.loadAd();
        }
    }

    private void loadAdMobAd() {
        if (adMobAd != null) {
            adMobAd.loadAd(new AdRequest.Builder().build());
        } else {
            adMobAd = new com.google.android.gms.ads.InterstitialAd(context);
            // Same lookup as the Facebook slot with (5, 4, 3); the unit id is set once, when the
            // object is created.
            String tag = OrmDBHelper.getHelper().getGgclDao().getTag(5, 4, 3);
            if (!StringUtils.isEmpty(tag)) {
                adMobAd.setAdUnitId(tag);
            } else {
                adMobAd.setAdUnitId("ADMOB_AD_UNIT_ID_1");
            }
            adMobAd.setAdListener(new AdMobFirstListener(this));
            adMobAd.loadAd(new AdRequest.Builder().build());
        }
    }

    private void loadFbAd2() {
        if (fbAd2 != null) {
            fbAd2.loadAd();
        } else {
            // Tag lookup uses (5, 4, 8) for the second Facebook slot.
            String tag = OrmDBHelper.getHelper().getGgclDao().getTag(5, 4, 8);
            if (!StringUtils.isEmpty(tag)) {
                fbAd2 = new InterstitialAd(context, tag);
            } else {
                fbAd2 = new InterstitialAd(context, "FB_PLACEMENT_ID_2");
            }
            fbAd2.setAdListener(new FbSecondListener(this));
            fbAd2.loadAd();
        }
    }

    private void loadAdMobAd2() {
        if (adMobAd2 != null) {
            adMobAd2.loadAd(new AdRequest.Builder().build());
        } else {
            adMobAd2 = new com.google.android.gms.ads.InterstitialAd(context);
            // Tag lookup uses (5, 4, 9) for the second AdMob slot.
            String tag = OrmDBHelper.getHelper().getGgclDao().getTag(5, 4, 9);
            if (!StringUtils.isEmpty(tag)) {
                adMobAd2.setAdUnitId(tag);
            } else {
                adMobAd2.setAdUnitId("ADMOB_AD_UNIT_ID_2");
            }
            adMobAd2.setAdListener(new AdMobSecondListener(this));
            adMobAd2.loadAd(new AdRequest.Builder().build());
        }
    }

    private void loadNetworkOrder() {
        try {
            // Each row's partner is mapped to a network name, and the list keeps the order the
            // query returns.
            ArrayList<Ggcl> ggclList = OrmDBHelper.getHelper().getGgclDao().getGgclListByPriority(5);
            if (ggclList != null) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < ggclList.size(); i++) {
                    list.add(AdStatistics.getPartnerName(ggclList.get(i).partner));
                }
                if (list != null && list.size() > 0) {
                    networkOrder = list;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the query failed, returned null or matched nothing, the order falls back to Facebook
        // first, then AdMob.
        if (networkOrder == null || networkOrder.size() == 0) {
            networkOrder = new ArrayList<>();
            networkOrder.add("facebook");
            networkOrder.add("admob");
        }
    }

    void resetAndLoad() {
        networkIndex = 0;
        tryLoadNetwork(networkIndex);
    }

    /**
     * Releases both Facebook ads and clears their references, so a later load for those slots
     * builds a new ad and listener.
     */
    public void destroyAds() {
        if (fbAd != null) {
            fbAd.destroy();
            fbAd = null;
        }
        if (fbAd2 != null) {
            fbAd2.destroy();
            fbAd2 = null;
        }
    }

    public void setCallback(InterstitialCallback callback) {
        this.callback = callback;
    }

    /**
     * Reads only the flags, so it is true while any slot reports a completed load.
     */
    public boolean hasLoadedAd() {
        return fbAdLoaded || adMobAdLoaded || fbAd2Loaded || adMobAd2Loaded;
    }

    public void showAd() {
        // The time is read once and stored after whichever show happens; the next load resets it
        // to 0.
        long curTime = System.currentTimeMillis();
        if (fbAdLoaded && (fbAd != null)) {
            fbAd.show();
            // The flag is cleared right after show so the same ad is not shown twice; the slot
            // reloads when its listener sees the dismissal.
            fbAdLoaded = false;
            AdStatistics.putPreference(context, "config", "service_int_loaded_time", curTime);
        } else if (adMobAdLoaded && (adMobAd != null)) {
            adMobAd.show();
            adMobAdLoaded = false;
            AdStatistics.putPreference(context, "config", "service_int_loaded_time", curTime);
        } else if (fbAd2Loaded && (fbAd2 != null)) {
            fbAd2.show();
            fbAd2Loaded = false;
            AdStatistics.putPreference(context, "config", "service_int_loaded_time", curTime);
        } else if (adMobAd2Loaded && (adMobAd2 != null)) {
            adMobAd2.show();
            adMobAd2Loaded = false;
            AdStatistics.putPreference(context, "config", "service_int_loaded_time", curTime);
        }
    }
}
