/*
 * Exercises the floating ball service and its radial menu under Robolectric. The first test fakes
 * memory info, starts WindowService, reads the used percentage off the ball and then uses each of
 * the three menu items. The first two items open StartupActivity with a route, and the third stops
 * the service. Each click is followed by 600 ms of main-looper time, so menu open and close steps
 * have run before the views are checked. The other tests destroy a service that was only bound,
 * and drag a plain FloatingActionButton inside an activity.
 */
package com.ralvanix.clean.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvanix.clean.common.util.MemoryUtils;
import com.ralvanix.clean.main.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

/** The floating ball: used-memory percent, its menu, boost and clean through StartupActivity, stop. */
@RunWith(RobolectricTestRunner.class)
public class WindowServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        // 600 ms of simulated main-looper time lets delayed posts and short animations started by
        // a click finish before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void ballShowsMemoryAndItsMenuBoostsCleansAndStops() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Free memory is 29.5% of the total, so 70.5% is in use; the label must read "70%", so the
        // fraction is dropped rather than rounded up.
        memory.availMem = MemoryUtils.getTotalMemory() * 295 / 1000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // Flags 0 and start id 1, the same as one plain startService call.
        ServiceController<WindowService> controller = Robolectric.buildService(WindowService.class).create().startCommand(0, 1);
        WindowService service = controller.get();
        idle();
        assertTrue(service.fabButton.isAttachedToWindow());
        assertEquals("70%", ((TextView) service.fabButton.getContentView()).getText().toString());

        // Menu item i must route to targets[i]; item 2, handled after the loop, stops the service
        // instead.
        String[] targets = {"PBActivity", "JunkCollectionActivity"};
        for (int i = 0; i < targets.length; i++) {
            service.fabButton.performClick();
            idle();
            assertTrue(service.radialMenu.isOpen());
            // Items exist only while the menu is open: attached here, detached again once the
            // click has closed it.
            assertTrue(service.radialMenu.getItems().get(i).view.isAttachedToWindow());
            service.radialMenu.getItems().get(i).view.performClick();
            // getNextStartedActivity removes the intent from the queue, so each round reads only
            // the start its own click caused.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(StartupActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("toolbar", started.getStringExtra("from"));
            assertEquals(targets[i], started.getStringExtra("to"));
            idle();
            assertFalse(service.radialMenu.isOpen());
            assertFalse(service.radialMenu.getItems().get(i).view.isAttachedToWindow());
        }
        service.fabButton.performClick();
        idle();
        // Unlike items 0 and 1, this item must detach at once, without a looper idle.
        service.radialMenu.getItems().get(2).view.performClick();
        assertFalse(service.radialMenu.getItems().get(2).view.isAttachedToWindow());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Only the destroy that follows removes the ball from its window; being stopped by self is
        // checked first.
        controller.destroy();
        assertFalse(service.fabButton.isAttachedToWindow());
    }

    @Test
    public void serviceOnlyBoundIsDestroyed() {
        // A service that was bound and never started must survive create and destroy; the test
        // passes as long as nothing throws.
        Robolectric.buildService(WindowService.class).create().bind().destroy();
    }

    @Test
    public void buttonInAnActivityFollowsTheFingerAndSnapsToTheLeftEdge() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A 40 by 40 button is attached to a plain activity instead of a window, through the
        // builder's root params.
        FloatingActionButton fab = new FabBuilder(activity).setRootParams(new FrameLayout.LayoutParams(40, 40)).build();
        fab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        // The finger keeps its grip point: down at x 20 and moved to x 100 puts the button's left
        // at 100 - 20 = 80.
        fab.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        assertEquals(80f, fab.getX(), 0f);
        fab.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 200, 0));
        // On release the button snaps to x 0, the left edge.
        assertEquals(0f, fab.getX(), 0f);
    }
}
