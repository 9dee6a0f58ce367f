/*
 * Drives AutoCleanAct on the fake device that PBActivityTest prepares. The test samples the
 * percent label until the next screen starts, then checks the extras on that start and which
 * packages were force-stopped.
 */
package com.ralvanix.clean.auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ralvanix.clean.jc.JunkCleanTest;
import com.ralvanix.clean.memboost.PBActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

/** One-tap boost from the app icon, over the device PBActivityTest sets up. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {JunkCleanTest.BlockingSleep.class, PBActivityTest.ProcMemory.class})
public class AutoCleanActTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        PBActivityTest.stop();
    }

    @Test
    public void countsTo100OverTheScanThenKillsTheTickedApps() throws Exception {
        ShadowActivityManager am = PBActivityTest.device();
        // The controller is stored in PBActivityTest.screen so that PBActivityTest's shared
        // helpers can drive and tear down this same screen.
        AutoCleanAct a = (AutoCleanAct) (PBActivityTest.screen = Robolectric.buildActivity(AutoCleanAct.class, new Intent(app, AutoCleanAct.class)).setup()).get();
        PBActivityTest.startEngine();
        List<Integer> shown = new ArrayList<>();
        // Each poll records the percent shown, ignoring an empty label, and stops once any
        // activity has been started.
        PBActivityTest.await(() -> {
            String t = a.percentText.getText().toString();
            if (!t.isEmpty()) shown.add(Integer.valueOf(t.replace("%", "")));
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        // The count must begin low (below 20) and end exactly at 100.
        assertTrue(shown.toString(), shown.get(0) < 20 && shown.get(shown.size() - 1) == 100);
        // The samples must never go down, for example 12, 40, 40, 100.
        for (int i = 1; i < shown.size(); i++) assertTrue(shown.toString(), shown.get(i - 1) <= shown.get(i));
        assertTrue(a.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AutoCleanFinishAct.class.getName(), next.getComponent().getClassName());
        // The freed size and the "deskop" source are passed on as extras to the finish screen.
        assertEquals("6.5MB", next.getStringExtra("size"));
        assertEquals("deskop", next.getStringExtra("from"));
        // Force-stops happen after the finish screen starts, so this waits for them. The three
        // stopped packages are the ticked apps from the device setup.
        PBActivityTest.await(() -> am.isPackageForceStopped("com.example.game") && am.isPackageForceStopped("com.example.notes")
                && am.isPackageForceStopped("com.example.music"));
        // Neither the unticked app nor this app's own package may be stopped.
        assertFalse(am.isPackageForceStopped("com.example.kept") || am.isPackageForceStopped(app.getPackageName()));
    }
}
