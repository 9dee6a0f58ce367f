/*
 * Checks the home screen against a faked device. Memory and storage figures drive its percentage
 * counters, and preferences decide which extra screens and services it starts when it opens. One
 * test walks every button to the screen it opens and presses back once. The other turns on the
 * charging lock and the floating ball, and shows that the charge screen opens only while the
 * battery reports no charger.
 */
package com.ralvanix.clean.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.common.util.MemoryUtils;
import com.ralvanix.clean.cooler.CoolerActivity;
import com.ralvanix.clean.floating.WindowService;
import com.ralvanix.clean.jc.JunkCollectionActivity;
import com.ralvanix.clean.lock.LockActivity;
import com.ralvanix.clean.lock.LockOpenActivity;
import com.ralvanix.clean.memboost.PBActivity;
import com.ralvanix.clean.more.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The home screen: counters, buttons, the charging-lock prompt, the floating ball and back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads a TextView's text under any root, so the same id can be looked up inside each pager
     * page.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsCountersAndOpensItsScreens() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // With 29.5% of total memory free, 70.5% is in use, and the screen is expected to show it
        // as "70%".
        memory.availMem = MemoryUtils.getTotalMemory() * 295 / 1000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // 100 blocks with 40 free and 40 available is 60% of storage in use, which is the second
        // pager page's "60%".
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100, 40, 40);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(a);
        // With no preferences set, opening home still launches the lock prompt for a result, so it
        // is read from the for-result queue.
        ShadowActivity.IntentForResult lock = shadow.getNextStartedActivityForResult();
        assertEquals(LockOpenActivity.class.getName(), lock.intent.getComponent().getClassName());
        assertEquals("70%", text(a.getWindow().getDecorView(), R.id.memory));
        ViewGroup pager = a.findViewById(R.id.viewPager);
        assertEquals("70%", text(pager.getChildAt(0), R.id.percent_txt));
        assertEquals("60%", text(pager.getChildAt(1), R.id.percent_txt));
        // The floating flag is unset here, so no service is expected.
        assertNull(shadowOf(app).getNextStartedService());

        // The two arrays are parallel: click i must open screens[i], and two different views both
        // lead to the cooler screen. Each getNextStartedActivity pops one intent, so a click that
        // started nothing, or two things, would break the pairing.
        int[] buttons = {R.id.btn_pb, R.id.btn_jc, R.id.btn_cooler, R.id.coolerLayout, R.id.settings_button, R.id.btn_boost_charging};
        Class<?>[] screens = {PBActivity.class, JunkCollectionActivity.class, CoolerActivity.class, CoolerActivity.class,
                SettingActivity.class, LockOpenActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
        a.onBackPressed();
        // The first back press only shows the exit toast and leaves the activity running.
        assertEquals(a.getString(R.string.message_main_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
    }

    @Test
    public void chargingLockOnOpensChargeScreenOnlyWhileNotChargingAndFloatingFlagStartsBall() {
        AdStatistics.putPreference(app, "config", "boost_charging", true);
        // The floating flag is written directly to a "floating" preferences file, while the
        // charging flag goes through AdStatistics under "config".
        app.getSharedPreferences("floating", 0).edit().putBoolean("floating", true).commit();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LockActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(WindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_charging_switch).getVisibility());

        // EXTRA_PLUGGED of 1 reports a charger. A sticky broadcast stays readable, so the next
        // activity finds the device charging when it registers.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 1));
        // A fresh activity is built so the new battery state is read on create. With a charger in,
        // the charge screen is not opened.
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
