/*
 * Drives the cooler screen from launch to its result page under Robolectric, with choreographer
 * frames paused for every test. The test stores the built activity in PBActivityTest's shared
 * screen field, so tearDown's PBActivityTest.stop() ends whatever screen the test left running.
 * The test polls with PBActivityTest.await, sampling the cooler icon on every round, until an
 * activity start is queued. It then checks the real elapsed time, the order of distinct icons,
 * that the screen finishes, and the extras sent to CoolerFinishActivity.
 */
package com.ralvanix.clean.cooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.ralvanix.clean.R;
import com.ralvanix.clean.memboost.PBActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoolerActivityTest {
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
    public void coolsFor5point5SecondsSwappingIconsThenOpensTheResult() throws Exception {
        long start = System.currentTimeMillis();
        // Assigning through PBActivityTest.screen is what lets tearDown stop this screen.
        CoolerActivity a = (CoolerActivity) (PBActivityTest.screen = Robolectric.buildActivity(CoolerActivity.class, new Intent(app, CoolerActivity.class)).setup()).get();
        List<Integer> icons = new ArrayList<>();
        PBActivityTest.await(() -> {
            int icon = shadowOf(a.coolerIcon.getDrawable()).getCreatedFromResId();
            // Only a change of icon is recorded, so samples 3, 3, 1, 1, 2 collapse to the list [3,
            // 1, 2].
            if (icons.isEmpty() || icons.get(icons.size() - 1) != icon) icons.add(icon);
            // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below
            // still returns it.
            return shadowOf(app).peekNextStartedActivity() != null;
        });
        // System.currentTimeMillis is wall time, so the cooling must really have taken at least
        // 5500 ms.
        assertTrue(System.currentTimeMillis() - start >= 5500);
        assertEquals(Arrays.asList(R.drawable.cooler_icon3, R.drawable.cooler_icon1, R.drawable.cooler_icon2), icons);
        assertTrue(a.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CoolerFinishActivity.class.getName(), next.getComponent().getClassName());
        // The size extra must be a single-digit Celsius reading below one, such as "0.7°C": "0", a
        // dot, one digit, then the degree sign and C.
        assertTrue(next.getStringExtra("size"), next.getStringExtra("size").matches("0\\.\\d\u00B0C"));
    }
}
