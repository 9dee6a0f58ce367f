/*
 * Runs the memory-boost screen against a scripted device and the real CleanLocalService. device()
 * installs packages, sets running processes and services, and marks one app hidden. ProcMemory
 * makes each pid double as a memory size in KB. startEngine() builds the service the screen asked
 * for, and await() pumps the main looper while background threads work. screen and service are
 * static so stop() can tear them down, both here and for other test classes that reuse these
 * helpers.
 */
package com.ralvanix.clean.memboost;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Debug;
import android.view.View;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.CleanLocalService;
import com.ralvanix.clean.jc.JunkCleanTest;
import com.ralvanix.clean.jc.data.HiddenAppRegistry;
import com.ralvanix.clean.jc.model.ScanEndEvent;
import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.main.CleanApplication;
import com.ralvanix.clean.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/** Memory boost over the real scan engine; the device's processes use pid KB of memory each. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {JunkCleanTest.BlockingSleep.class, PBActivityTest.ProcMemory.class})
public class PBActivityTest {
    // Makes getProcessMemoryInfo report each pid as that process's memory, so pid 3072 counts as
    // 3072 KB, shown as 3.0MB.
    @Implements(ActivityManager.class)
    public static class ProcMemory extends ShadowActivityManager {
        @Implementation
        protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
            Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
            for (int i = 0; i < pids.length; i++) {
                infos[i] = new Debug.MemoryInfo();
                // Only otherPss is set and the other PSS fields keep their zero defaults, so the
                // pid alone is the process's size.
                infos[i].otherPss = pids[i];
            }
            return infos;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    static ServiceController<CleanLocalService> service;
    public static ActivityController<?> screen;

    /** Game 3 MB, Notes 2 MB, a hidden (excluded) app 4 MB, a whitelisted app, this app; services of a removed app and of Music 1.5 MB. */
    public static ShadowActivityManager device() {
        Application app = RuntimeEnvironment.getApplication();
        // The arrays are parallel. Index 4 is this app, index 3 is a package the screen is
        // expected to leave out, and index 5 (Music) runs only as a service.
        String[] pkgs = {"com.example.game", "com.example.notes", "com.example.kept", "com.facebook.katana", app.getPackageName(), "com.example.music"};
        int[] pids = {3072, 2048, 4096, 5000, 2500, 1536};
        // There are five process slots for six packages: procs is filled only while i < 5, so
        // Music has no process entry.
        ActivityManager.RunningAppProcessInfo[] procs = new ActivityManager.RunningAppProcessInfo[5];
        for (int i = 0; i < 6; i++) {
            if (i < 5) procs[i] = new ActivityManager.RunningAppProcessInfo(pkgs[i], pids[i], null);
            // This app is already installed, so only the other five packages are added.
            if (i == 4) continue;
            PackageInfo info = new PackageInfo();
            info.packageName = pkgs[i];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkgs[i];
            // The label is built from the package name: for "com.example.game", substring(12, 13)
            // is "g", which gives "Game". Notes, Kept and Music are formed the same way.
            info.applicationInfo.nonLocalizedLabel = pkgs[i].substring(12, 13).toUpperCase() + pkgs[i].substring(13);
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        ShadowActivityManager am = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        am.setProcesses(Arrays.asList(procs));
        ActivityManager.RunningServiceInfo gone = new ActivityManager.RunningServiceInfo(), music = new ActivityManager.RunningServiceInfo();
        // No package is installed for this service's owner, and the list is expected to leave it
        // out.
        gone.service = new ComponentName("org.example.removed", "S");
        gone.pid = 6000;
        music.service = new ComponentName(pkgs[5], "S");
        music.pid = pids[5];
        am.setServices(Arrays.asList(gone, music));
        // Clearing the cached instance makes HiddenAppRegistry reread the "hidden_apps" preference
        // written on the next line.
        ReflectionHelpers.setStaticField(HiddenAppRegistry.class, "instance", null);
        app.getSharedPreferences("hidden_apps", 0).edit().putStringSet("packages", Collections.singleton(pkgs[2])).commit();
        return am;
    }

    /** The host creates the service the screen asks for. */
    public static void startEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Waits until the screen has requested a service, then pops that request and builds the
        // service from the same intent, so it receives the extras the screen sent.
        await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CleanLocalService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(CleanLocalService.class, started).create().startCommand(0, 1);
    }

    public static void await(BooleanSupplier done) throws Exception {
        // Up to 500 rounds. Each round moves the fake clock 50 ms and sleeps 20 ms of real time so
        // background threads can progress. A condition that is never met fails with "timed out"
        // after about 10 s of real time.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 500);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Before
    public void pauseFrames() {
        // Frame callbacks stay paused for every test. stop() unpauses them.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        stop();
    }

    // Destroys the screen before the service, nulls both fields and resets the registry cache, so
    // the next test or class starts fresh even after a failure.
    public static void stop() {
        if (screen != null) screen.destroy();
        if (service != null) service.destroy();
        screen = null;
        service = null;
        ReflectionHelpers.setStaticField(HiddenAppRegistry.class, "instance", null);
        ShadowChoreographer.setPaused(false);
    }

    private static String row(View v) {
        // The check box's background resource distinguishes the states: ic_select reads as " +"
        // (ticked), and anything else as " -".
        int tick = shadowOf(v.findViewById(R.id.item_process_cleanmaster_bt_check).getBackground()).getCreatedFromResId();
        return ((TextView) v.findViewById(R.id.item_process_cleanmaster_title)).getText() + " "
                + ((TextView) v.findViewById(R.id.item_process_cleanmaster_size)).getText() + (tick == R.drawable.ic_select ? " +" : " -");
    }

    private static String text(PBActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listsRunningAppsTickedAndBoostKillsTheTickedOnes() throws Exception {
        ShadowActivityManager am = device();
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // A non-empty clipboard is listed as its own 0KB row, and the boost is expected to empty
        // it.
        clip.setPrimaryClip(ClipData.newPlainText("", "hello"));
        PBActivity a = (PBActivity) (screen = Robolectric.buildActivity(PBActivity.class, new Intent(app, PBActivity.class)).setup()).get();
        startEngine();
        await(() -> a.findViewById(R.id.pb_boost).isClickable());
        // this app, the whitelisted app and the removed app's service are not offered; the hidden app is unticked
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < a.listAdapter.getCount(); i++) rows.append(row(a.listAdapter.getView(i, null, a.listView))).append(';');
        // This app, the whitelisted package and the removed app's service are absent. The hidden
        // Kept app is listed last and unticked. Ticked total: 3 + 2 + 1.5 = 6.5 MB.
        assertEquals("Clipboard contents 0KB +;Game 3.0MB +;Notes 2.0MB +;Music 1.5MB +;Kept 4.0MB -;", rows.toString());
        // The count shows the 5 rows listed.
        assertEquals("5", ((TextView) a.listView.findViewById(R.id.engineCount)).getText().toString());
        assertEquals("6.5MB", text(a, R.id.pb_size_value) + text(a, R.id.pb_size_unit));

        // unticking a row lowers the total, and the boost leaves it running
        a.listAdapter.getView(2, null, a.listView).findViewById(R.id.item_click_view).performClick();
        assertEquals("Notes 2.0MB -", row(a.listAdapter.getView(2, null, a.listView)));
        // Unticking Notes gives 6.5 − 2.0 = 4.5 MB.
        assertEquals("4.5MB", text(a, R.id.pb_size_value) + text(a, R.id.pb_size_unit));
        a.findViewById(R.id.pb_boost).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertTrue(a.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PBFinishActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4.5MB", next.getStringExtra("size"));
        // 9 << 19 is 4718592, which equals 4.5 × 1048576, the ticked size in bytes. The 5 is added
        // on top.
        assertEquals((9 << 19) + 5, next.getLongExtra("boostResult", 0));
        assertEquals("", clip.getText().toString());
        // The boost raises the dialog counter to 1 and stamps the last boost time.
        assertEquals(1, CleanApplication.instance.getPrefs().getInt("show_dialog_number", 0));
        assertTrue(CleanApplication.instance.getPrefs().getLong("lasttime_mem_boost", 0) > 0);
        // Force-stops may land after the finish screen starts, so they are awaited. The ticked
        // Game and Music are stopped, while the unticked Notes and the hidden Kept are not.
        await(() -> am.isPackageForceStopped("com.example.game") && am.isPackageForceStopped("com.example.music"));
        assertFalse(am.isPackageForceStopped("com.example.notes") || am.isPackageForceStopped("com.example.kept"));
    }

    @Test
    public void aSecondScanListsEachAppAtItsOwnSize() throws Exception {
        device();
        PBActivity a = (PBActivity) (screen = Robolectric.buildActivity(PBActivity.class, new Intent(app, PBActivity.class)).setup()).get();
        startEngine();
        View boost = a.findViewById(R.id.pb_boost);
        await(boost::isClickable);
        // another screen's poller starts the next scan while the list is open; its end shows the button again
        boost.setVisibility(View.GONE);
        // The rows must be rebuilt rather than added to: Game stays 3.0MB and the total 6.5MB,
        // where summing two scans would show 6.0MB and 13.0MB.
        EventBus.getDefault().post(new ScanEndEvent());
        await(() -> boost.getVisibility() == View.VISIBLE);
        assertEquals("Game 3.0MB +", row(a.listAdapter.getView(0, null, a.listView)));
        assertEquals("6.5MB", text(a, R.id.pb_size_value) + text(a, R.id.pb_size_unit));
    }

    @Test
    public void fromToolbarRecordsTheBoostTipTimeAndBackGoesHome() {
        // Built without device(), since only the toolbar entry and the back button are checked.
        ActivityController<?> c = screen = Robolectric.buildActivity(PBActivity.class,
                new Intent(app, PBActivity.class).putExtra("from", "toolbar")).setup();
        // The toolbar entry stamps the tip time while the screen is being created.
        assertTrue((Long) AdStatistics.getPreference(app, "config", "notify_boost_tip_time", Long.class, 0) > 0);
        c.get().findViewById(R.id.pb_back).performClick();
        assertTrue(c.get().isFinishing());
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The back button finishes the screen and opens home, tagged "onback".
        assertEquals("onback", home.getStringExtra("from"));
    }
}
