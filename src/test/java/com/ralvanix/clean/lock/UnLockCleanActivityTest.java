/*
 * Drives the unlock-clean flow end to end. An unlock broadcast, received while the support service
 * runs, starts the unlock-clean screen, and the test then builds that screen from the same intent.
 * The screen kills background processes under this app's package name and shows its splash first,
 * then a dialog about 1600 ms later. With no ad fill, the log must hold one error event per ad
 * partner in a fixed order, and the ad slot must stay hidden. Dismissing the dialog finishes the
 * screen.
 */
package com.ralvanix.clean.lock;

import static com.ralvanix.clean.lock.LockActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.CleanSupportService;
import com.ralvanix.clean.common.util.AdStatistics;

import com.ralvanix.clean.memboost.PBActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The unlock-clean screen, as the unlock (USER_PRESENT) trigger starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PBActivityTest.ProcMemory.class)
public class UnLockCleanActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void unlockShowsSplashThenTheDialogWhoseDismissCloses() {
        AdStatistics.enableClean(app);
        // The service must exist before the broadcast so that something receives USER_PRESENT. It
        // is destroyed in finally, so it never outlives the test even when the wait or lookup
        // throws.
        ServiceController<CleanSupportService> service = Robolectric.buildService(CleanSupportService.class).create();
        Intent started;
        try {
            app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
            idle(3100);
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } finally {
            service.destroy();
        }
        assertEquals(UnLockCleanActivity.class.getName(), started.getComponent().getClassName());
        // Clearing the log here means the events counted below come only from the screen, not from
        // the service or the trigger.
        ShadowLog.clear();

        UnLockCleanActivity screen = Robolectric.buildActivity(UnLockCleanActivity.class, started).setup().get();
        // the running processes are killed by package name
        assertEquals(app.getPackageName(), shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.splash_layout).getVisibility());
        assertEquals(null, ShadowDialog.getLatestDialog());
        // Before this idle there is no dialog, and after 1600 ms the splash has given way to one,
        // so the switch happens inside that window.
        idle(1600);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.splash_layout).getVisibility());
        // no fill: each partner is tried once, and the ad slot stays hidden
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            // A matching message reads "event unlock_... ...". The second space-separated word is
            // the event name, so the list keeps each partner's error in the order it was logged.
            if (item.msg.startsWith("event unlock_")) events.add(item.msg.split(" ")[1]);
        }
        assertEquals(Arrays.asList("unlock_fb_native_error_count", "unlock_admob_native_error_count",
                "unlock_mobvista_native_error_count"), events);
        assertEquals(View.GONE, dialog.findViewById(R.id.n_adLayoutId).getVisibility());

        assertFalse(screen.isFinishing());
        dialog.dismiss();
        // idle(0) runs whatever the dismiss queued on the main looper before finishing is checked.
        idle(0);
        assertTrue(screen.isFinishing());
    }
}
