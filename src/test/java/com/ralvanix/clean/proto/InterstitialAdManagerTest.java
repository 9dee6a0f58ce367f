/*
 * Drives InterstitialAdManager under Robolectric with the ad SDK classes and reads which waterfall
 * steps ran from the "_intad_" events logged under the "Analytics" tag. With no fill, facebook and
 * then admob are tried, nothing loads and showAd fires no callback. With fill switched on only for
 * Google Mobile Ads, facebook errors, admob loads, showing records a load time and fires displayed
 * then dismissed, and a new load runs the waterfall again.
 */
package com.ralvanix.clean.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.gg.database.OrmDBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The splash interstitial waterfall (default order facebook, admob) over the ad stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> calls = new ArrayList<>();

    @Before
    public void freshDatabase() {
        // Each test starts with a fresh database helper.
        OrmDBHelper.forceRelease();
    }

    @After
    public void noFill() {
        // Turns Google fill back off so the next test starts with no fill; the facebook hook is
        // never set here, so facebook always errors.
        com.google.android.gms.ads.AdSettings.setTestAd(null, null, null, null);
    }

    private static List<String> adEvents() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            // Keeps the second space-separated word of each matching message as the event name.
            if (item.msg.contains("_intad_")) events.add(item.msg.split(" ")[1]);
        }
        return events;
    }

    private InterstitialAdManager load() {
        InterstitialAdManager manager = new InterstitialAdManager(app);
        manager.setCallback(new InterstitialCallback() {
            public void onDisplayed() { calls.add("displayed"); }
            public void onDismissed() { calls.add("dismissed"); }
        });
        // Idling runs every posted load answer, so the whole waterfall has finished before the
        // test checks it.
        shadowOf(Looper.getMainLooper()).idle();
        return manager;
    }

    @Test
    public void noFillTriesEachPartnerAndLoadsNone() {
        InterstitialAdManager manager = load();
        assertEquals(Arrays.asList("startupactivity_fb_intad_error_count",
                "startupactivity_admob_intad_error_count"), adEvents());
        assertFalse(manager.hasLoadedAd());
        // With nothing loaded, showing must not reach the callback even after the looper runs.
        manager.showAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.isEmpty());
    }

    @Test
    public void fillFromTheSecondPartnerIsLoadedShownAndLoadedAgain() {
        assertEquals(0L, AdStatistics.getPreference(app, "config", "service_int_loaded_time", Long.class, 0));
        com.google.android.gms.ads.AdSettings.setTestAd("Ad", "Body", null, null);
        InterstitialAdManager manager = load();
        assertTrue(manager.hasLoadedAd());
        manager.showAd();
        // The load time is written by showAd itself, before the looper runs the display callbacks.
        assertTrue((Long) AdStatistics.getPreference(app, "config", "service_int_loaded_time", Long.class, 0) > 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("displayed", "dismissed"), calls);
        // Trace: first load fails at facebook and fills at admob; showing logs admob's show, then
        // the reload again fails at facebook and fills at admob.
        assertEquals(Arrays.asList("startupactivity_fb_intad_error_count",
                "startupactivity_admob_intad_loaded_count", "startupactivity_admob_intad_show_count",
                "startupactivity_fb_intad_error_count", "startupactivity_admob_intad_loaded_count"), adEvents());
        assertTrue(manager.hasLoadedAd());
    }
}
