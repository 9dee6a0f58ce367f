/*
 * Tests when the lock page is launched and closed automatically, through the LockStateMonitor that
 * CleanSupportService creates and its receiver. Before each test a sticky charging broadcast is
 * sent, the service is created, and the looper is run once; after each test the service is
 * destroyed. Each case sets "config" preferences, sends a broadcast, waits past the launch delay,
 * and checks whether LockActivity was started. The schedule test starts a local ConfigServer whose
 * clock offset makes the server's hour 3, and points the app at it through the "clean.server"
 * system property.
 */
package com.ralvanix.clean.lock;

import static com.ralvanix.clean.lock.LockActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.CleanSupportService;
import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.server.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;

/** The triggers: LockStateMonitor (created by CleanSupportService) and its LockTriggerReceiver. */
@RunWith(RobolectricTestRunner.class)
public class LockStateMonitorTest {
    /**
     * Holds the ConfigServer data file and is deleted after each test.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final Context app = RuntimeEnvironment.getApplication();
    private ServiceController<CleanSupportService> service;

    @Before
    public void startService() {
        // Sticky, so anything registering later for battery changes gets level 64 of 100, charging
        // on AC, without a new broadcast.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 64).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        service = Robolectric.buildService(CleanSupportService.class).create();
        // Runs work the service posts at creation, so its receivers are registered before a test
        // sends anything.
        idle(0);
    }

    @After
    public void stopService() {
        service.destroy();
    }

    private void set(String key, Object value) {
        AdStatistics.putPreference(app, "config", key, value);
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Sends the broadcast, waits out the launch delay, returns what was started (or null). */
    private Intent send(String action) {
        app.sendBroadcast(new Intent(action));
        // 3100 ms covers the launch delay, which the first test puts between 2000 and 2020 ms
        // after screen-on.
        idle(3100);
        return next();
    }

    @Test
    public void screenOnWithTheChargingLockOnOpensThePage() {
        set("boost_charging", true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // No start after 2000 ms but one after 2020 ms, so the page launches within that 20 ms
        // window.
        idle(2000);
        assertNull(next());
        idle(20);
        Intent started = next();
        assertEquals(LockActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_SCREEN_ON, started.getStringExtra("start_from"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, started.getFlags());
        LockActivity page = Robolectric.buildActivity(LockActivity.class, started).setup().get();
        idle(0);
        // No battery broadcast was sent after start, so 64% and the AC status come from the sticky
        // broadcast.
        assertEquals("64%", ((TextView) page.findViewById(R.id.id_battery_level_text)).getText().toString());
        assertEquals(page.getString(R.string.charging_status_ac),
                ((TextView) page.findViewById(R.id.id_charge_status_text)).getText().toString());
    }

    @Test
    public void nothingStartsWhenOffInACallOrAwayFromHome() {
        // Screen-on and unlock start nothing while the charging lock is off.
        assertNull(send(Intent.ACTION_SCREEN_ON));
        assertNull(send(Intent.ACTION_USER_PRESENT));
        set("boost_charging", true);
        // With the lock on, plugging in still starts nothing when no home screen is in front.
        assertNull(send(Intent.ACTION_POWER_CONNECTED));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_IN_CALL);
        // With audio in call mode, screen-on starts nothing even with the lock on.
        assertNull(send(Intent.ACTION_SCREEN_ON));
    }

    @Test
    public void chargerConnectedOnTheHomeScreenOpensThePage() {
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = home.activityInfo.processName = "com.example.launcher";
        home.activityInfo.name = "Home";
        // Registers a launcher for the home intent and puts its process first in the running list,
        // so the front app counts as the home screen.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        ActivityManager.RunningAppProcessInfo front = new ActivityManager.RunningAppProcessInfo();
        front.processName = "com.example.launcher";
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(front));
        set("lock_mode", 1);
        Intent started = send(Intent.ACTION_POWER_CONNECTED);
        assertEquals(LockActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_POWER_CONNECTED, started.getStringExtra("start_from"));
    }

    @Test
    public void aRingingCallOrAClosedCoverClosesThePage() {
        LockActivity page = Robolectric.buildActivity(LockActivity.class).setup().get();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle(0);
        assertTrue(page.isFinishing());
        page = Robolectric.buildActivity(LockActivity.class).setup().get();
        // A cover broadcast with coverOpen false also closes the page.
        app.sendBroadcast(new Intent("com.samsung.cover.OPEN").putExtra("coverOpen", false));
        idle(0);
        assertTrue(page.isFinishing());
    }

    /** Screen-on with the server's hour (3 here) inside or outside the schedule window. */
    private Intent scheduled(int open, int close) throws InterruptedException {
        set("lock_schedule_open", open);
        set("lock_schedule_close", close);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(0);
        // The config fetch runs on its own thread; every thread with that simple class name is
        // joined for up to 30 s before the launch delay is waited out.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getSimpleName().equals("ConfigFetchThread")) t.join(30000);
        }
        idle(3100);
        return next();
    }

    @Test
    public void scheduleWindowUsesTheServersHour() throws Exception {
        Calendar now = Calendar.getInstance();
        // The offset is (27 - hour) % 24 hours, so local hour + offset lands on 3. For example, at
        // 10 o'clock the offset is 17 h, and 10 + 17 = 27, which is 3 o'clock.
        long offset = ((27 - now.get(Calendar.HOUR_OF_DAY)) % 24) * 3600 * 1000L;
        File data = tmp.newFile();
        Files.write(data.toPath(), Arrays.asList("clockOffset=" + offset));
        ConfigServer server = new ConfigServer(data);
        System.setProperty("clean.server", "127.0.0.1:" + server.start(0));
        try {
            set("lock_schedule", true);
            // Hour 3 lies in 1 to 5, and in 22 to 4, which wraps past midnight, so both open the
            // page.
            assertEquals(LockActivity.class.getName(), scheduled(1, 5).getComponent().getClassName());
            assertEquals(LockActivity.class.getName(), scheduled(22, 4).getComponent().getClassName());
            // Hour 3 lies outside 8 to 20, and a window that opens and closes at 3 opens nothing.
            assertNull(scheduled(8, 20));
            assertNull(scheduled(3, 3));
        } finally {
            // Stopping in finally shuts the server down even when an assertion fails.
            server.stop();
        }
    }
}
