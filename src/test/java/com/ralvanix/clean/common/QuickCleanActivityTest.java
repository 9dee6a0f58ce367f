/*
 * Drives QuickCleanActivity through its phases: start circle, then pulse, then result panel. The
 * phase messages are sent by hand. A second test checks that when another of the app's screens is
 * already started, the activity opens the junk clean screen instead and records the tip time.
 */
package com.ralvanix.clean.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.jc.JunkCollectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Quick clean: start circle, pulse, then the result panel; with another screen of the app open, junk clean instead. */
@RunWith(RobolectricTestRunner.class)
public class QuickCleanActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The phase threads sleep 3 s in real time: stop them and send the message each sends when done. */
    private static void endPhase(QuickCleanActivity a, int what) {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof DelayedFirstMessageThread || t instanceof DelayedSecondMessageThread) t.interrupt();
        }
        a.animationHandler.sendEmptyMessage(what);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void animationRunsThenResultPanelShows() {
        // A started count of 0 means no other screen of the app is open, so the animation runs.
        CountingActivity.startedCount = 0;
        Intent tap = new Intent(app, QuickCleanActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        QuickCleanActivity a = Robolectric.buildActivity(QuickCleanActivity.class, tap).setup().get();
        assertEquals(View.VISIBLE, a.startImage.getVisibility());
        assertNotNull(a.startImage.getAnimation());
        assertEquals(View.GONE, a.resultLayout.getVisibility());
        // Message 1 hides the start circle and shows the pulse.
        endPhase(a, 1);
        assertEquals(View.VISIBLE, a.pulseImage.getVisibility());
        assertEquals(View.INVISIBLE, a.startImage.getVisibility());
        // Message 2 hides the pulse and shows the result panel.
        endPhase(a, 2);
        assertEquals(View.VISIBLE, a.resultLayout.getVisibility());
        assertEquals(View.INVISIBLE, a.pulseImage.getVisibility());
        a.closeLayout.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withAnotherScreenStartedItOpensJunkCleanAndMarksTheTip() {
        // A count of 1 means another screen is open, so the activity hands off to junk clean and
        // finishes.
        CountingActivity.startedCount = 1;
        QuickCleanActivity a = Robolectric.buildActivity(QuickCleanActivity.class).create().get();
        assertEquals(JunkCollectionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        // The stored notify_optimize_tip_time must be within the last minute.
        assertTrue(System.currentTimeMillis() - (Long) AdStatistics.getPreference(app, "config", "notify_optimize_tip_time", Long.class, 0L) < 60000);
        // The static count is reset so it does not leak into other tests.
        CountingActivity.startedCount = 0;
    }
}
