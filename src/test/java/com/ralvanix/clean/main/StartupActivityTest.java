/*
 * Covers the launcher's two paths. With empty preferences it starts two services, opens the
 * charging-lock page for a result, marks the user as no longer new when paused, and goes on to
 * auto-clean about a second after an OK result. On later runs it shows a splash for about two
 * seconds and then routes by the "from" and "to" extras, forwarding some of them with fixed intent
 * flags. A third test shows a loaded interstitial raising a per-day counter that stops at three.
 * Delays are measured on the main looper's fake clock.
 */
package com.ralvanix.clean.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralvanix.clean.auto.AutoCleanAct;
import com.ralvanix.clean.common.CleanLocalService;
import com.ralvanix.clean.common.CleanSupportService;
import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.jc.JunkCollectionActivity;
import com.ralvanix.clean.lock.LockOpenActivity;
import com.ralvanix.clean.memboost.PBActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The launcher: first run through the charging-lock page, later runs through the splash and the from/to routes. */
@RunWith(RobolectricTestRunner.class)
public class StartupActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Advances the main looper's fake clock by ms and runs everything that falls due in that span.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void firstRunOpensChargingLockPageThenAutoClean() {
        // With empty preferences this launch counts as a first run.
        ActivityController<StartupActivity> c = Robolectric.buildActivity(StartupActivity.class, new Intent(app, StartupActivity.class)).setup();
        // The two services start in this order: the support service first, then the local one.
        assertEquals(CleanSupportService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(CleanLocalService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        ShadowActivity shadow = shadowOf(c.get());
        // The lock page is started for a result with request code 1. The same launch also shows up
        // as the next plain started activity.
        ShadowActivity.IntentForResult lock = shadow.getNextStartedActivityForResult();
        assertEquals(1, lock.requestCode);
        assertEquals(LockOpenActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        // The new-user flag is cleared once the launcher pauses, so any later launch takes the
        // splash path.
        c.pause();
        assertFalse((Boolean) AdStatistics.getPreference(app, "config", "is_new_user", Boolean.class, true));
        // The OK result from the lock page ends the first-run path. AutoCleanAct follows after a
        // delay that lies between 900 and 1100 ms.
        shadow.receiveResult(lock.intent, Activity.RESULT_OK, null);
        idle(900);
        assertNull(shadow.getNextStartedActivity());
        idle(200);
        assertEquals(AutoCleanAct.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void laterRunShowsSplashThenTheScreenFromAndToName() {
        AdStatistics.putPreference(app, "config", "is_new_user", false);
        int newTop = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // Columns are: "from" extra, "to" extra, expected screen, the "from" it should forward,
        // and the exact intent flags. Toolbar to MainActivity clears the task, and the other named
        // targets open new-task single-top. Unknown targets fall back to MainActivity with no
        // extra and no flags. An empty or missing "from" goes to AutoCleanAct whatever "to" says.
        Object[][] routes = {
                {"toolbar", "MainActivity", MainActivity.class, "toolbar", Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK},
                {"toolbar", "PBActivity", PBActivity.class, "toolbar", newTop},
                {"toolbar", "JunkCollectionActivity", JunkCollectionActivity.class, "toolbar", newTop},
                {"toolbar", "other", MainActivity.class, null, 0},
                {"lock", "AutoCleanAct", AutoCleanAct.class, "lock", newTop},
                {"lock", "PBActivity", PBActivity.class, "lock", newTop},
                {"desktop", "JunkCollectionActivity", JunkCollectionActivity.class, "deskop", 0},
                {"desktop", "other", MainActivity.class, null, 0},
                {"", "MainActivity", AutoCleanAct.class, null, 0},
                {null, null, AutoCleanAct.class, null, 0}};
        for (Object[] r : routes) {
            Intent launch = new Intent(app, StartupActivity.class).putExtra("from", (String) r[0]).putExtra("to", (String) r[1]);
            StartupActivity a = Robolectric.buildActivity(StartupActivity.class, launch).setup().get();
            // Nothing leaves the splash at once. After 2100 ms the route is taken and the launcher
            // finishes.
            assertNull(shadowOf(a).getNextStartedActivity());
            idle(2100);
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(((Class<?>) r[2]).getName(), next.getComponent().getClassName());
            assertEquals(r[3], next.getStringExtra("from"));
            // Flags are compared exactly, so any extra flag on the forwarded intent fails the row.
            assertEquals(r[4], next.getFlags());
            assertTrue(a.isFinishing());
        }
    }

    @Test
    public void laterRunShowsALoadedInterstitialAtMostThreeTimesADay() {
        AdStatistics.putPreference(app, "config", "is_new_user", false);
        // Today's count starts at 1, so the limit is reached within the loop below.
        AdStatistics.putPreference(app, "config", "splash_int_show_day", AdStatistics.getToday());
        AdStatistics.putPreference(app, "config", "splash_int_show_count", 1);
        // A test ad lets the interstitial load. It is cleared in finally, together with the
        // service, so later tests start without either.
        com.facebook.ads.AdSettings.setTestAd("title", "body", null, null);
        ServiceController<CleanSupportService> service = Robolectric.buildService(CleanSupportService.class).create();
        try {
            idle(10);
            // The first two launches each show the ad and raise the count to 2 and then 3. The
            // third finds 3 and leaves it there, yet every launch still goes on to AutoCleanAct.
            for (int count : new int[] {2, 3, 3}) {
                StartupActivity a = Robolectric.buildActivity(StartupActivity.class, new Intent(app, StartupActivity.class)).setup().get();
                idle(2100);
                assertEquals(AutoCleanAct.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
                assertEquals(count, (int) (Integer) AdStatistics.getPreference(app, "config", "splash_int_show_count", Integer.class, 0));
            }
        } finally {
            com.facebook.ads.AdSettings.setTestAd(null, null, null, null);
            service.destroy();
        }
    }
}
