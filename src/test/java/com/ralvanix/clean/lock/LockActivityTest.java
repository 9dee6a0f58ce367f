/*
 * Covers the charging lock page and its enable and disable screens under Robolectric. The lockPage
 * helper starts the page the way a screen-on launch does and lets it settle for 100 ms. The tests
 * then drive it with battery broadcasts, clicks found by label text, activity results from
 * LockCloseActivity, time-tick broadcasts and synthetic drags. Ad requests are observed only
 * through "Analytics" log lines. The charging-lock setting is read back from the "config"
 * preferences that the enable and disable screens write.
 */
package com.ralvanix.clean.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.main.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The charging lock page and its enable/disable screens. */
@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Package-visible and static, so LockStateMonitorTest imports it as its own idle helper.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The page as LockLaunchTask starts it on screen-on. */
    private LockActivity lockPage() {
        Intent intent = new Intent(app, LockActivity.class).putExtra("start_from", Intent.ACTION_SCREEN_ON)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        LockActivity page = Robolectric.buildActivity(LockActivity.class, intent).setup().get();
        // 100 ms of looper time lets work the page posts at start run before the page is returned.
        idle(100);
        return page;
    }

    private static View withText(Activity a, int text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches by visible label, so a button is found through its string resource; if no view
        // carries the text, get(0) throws.
        a.getWindow().getDecorView().findViewsWithText(found, a.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private void battery(int status, int plugged, int level) {
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_PLUGGED, plugged).putExtra(BatteryManager.EXTRA_LEVEL, level));
        // Zero-length idle still runs the queued receiver, so the page has updated when this
        // returns.
        idle(0);
    }

    @Test
    public void showsClockDateAndTheChargeFromTheBatteryBroadcast() {
        LockActivity page = lockPage();
        Date now = new Date();
        // The date line uses the default locale's short weekday and month/day, such as "Tue
        // 03/05"; the time is two-digit hours and minutes.
        assertEquals(new SimpleDateFormat("E MM/dd").format(now), text(page, R.id.id_date_text));
        assertTrue(text(page, R.id.id_time_text).matches("\\d\\d:\\d\\d"));
        battery(BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 57);
        assertEquals("57%", text(page, R.id.id_battery_level_text));
        assertEquals(page.getString(R.string.charging_status_ac), text(page, R.id.id_charge_status_text));
    }

    @Test
    public void chargeStateFollowsPlugAndStatus() {
        LockActivity page = lockPage();
        battery(BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_USB, 100);
        // A full battery on USB shows the charging_status_wiress text, and discharging with no
        // plug source shows charging_status_not.
        assertEquals(page.getString(R.string.charging_status_wiress), text(page, R.id.id_charge_status_text));
        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 40);
        assertEquals(page.getString(R.string.charging_status_not), text(page, R.id.id_charge_status_text));
    }

    @Test
    public void boostAndCleanButtonsRouteThroughStartup() {
        String[] routes = {"AutoCleanAct", "JunkCollectionActivity"};
        int[] buttons = {R.string.lock_boost, R.string.lock_clean};
        for (int i = 0; i < 2; i++) {
            // A fresh page each round, since the tap finishes the page it is on.
            LockActivity page = lockPage();
            withText(page, buttons[i]).performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(StartupActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("lock", next.getStringExtra("from"));
            assertEquals(routes[i], next.getStringExtra("to"));
            // The flags must be exactly these two, so the target opens as a new task that clears
            // the old one.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void turnOffAsksLockCloseAndItsDisableClosesThePage() {
        LockActivity page = lockPage();
        // The turn-off action is looked up by id only after the menu label is clicked.
        withText(page, R.string.lock_menu).performClick();
        View turnOff = page.findViewById(R.id.id_hide_action_text);
        assertEquals(View.VISIBLE, turnOff.getVisibility());
        turnOff.performClick();
        ShadowActivity.IntentForResult asked = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(1001, asked.requestCode);
        // The confirmation screen receives the page's start_from, so it knows how the page was
        // opened.
        assertEquals(Intent.ACTION_SCREEN_ON, asked.intent.getStringExtra("start_from"));

        LockCloseActivity close = Robolectric.buildActivity(LockCloseActivity.class, asked.intent).setup().get();
        // Tapping the surrounding layout backs out with RESULT_CANCELED, and that result leaves
        // the page open.
        close.findViewById(R.id.lock_close_layout).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(close).getResultCode());
        shadowOf(page).receiveResult(asked.intent, shadowOf(close).getResultCode(), null);
        assertFalse(page.isFinishing());

        close = Robolectric.buildActivity(LockCloseActivity.class, asked.intent).setup().get();
        close.findViewById(R.id.close_feature_button).performClick();
        // The disable button's result (code 2, per the next test) makes the page finish.
        shadowOf(page).receiveResult(asked.intent, shadowOf(close).getResultCode(), shadowOf(close).getResultIntent());
        assertTrue(page.isFinishing());
    }

    @Test
    public void enableAndDisableWriteTheChargingLockSetting() {
        LockOpenActivity open = Robolectric.buildActivity(LockOpenActivity.class).setup().get();
        open.findViewById(R.id.lock_open_button).performClick();
        assertTrue(open.isFinishing());
        // The default passed is false, so reading true proves the enable button wrote the setting.
        assertEquals(true, AdStatistics.getPreference(app, "config", "boost_charging", Boolean.class, false));

        LockCloseActivity close = Robolectric.buildActivity(LockCloseActivity.class).setup().get();
        close.findViewById(R.id.close_feature_button).performClick();
        assertEquals(2, shadowOf(close).getResultCode());
        assertTrue(close.isFinishing());
        // Here the default is true, so false proves the disable button wrote it.
        assertEquals(false, AdStatistics.getPreference(app, "config", "boost_charging", Boolean.class, true));

        open = Robolectric.buildActivity(LockOpenActivity.class).setup().get();
        // Dismissing the enable screen also stores false, not just leaving the setting as it was.
        open.findViewById(R.id.lock_open_close_button).performClick();
        assertTrue(open.isFinishing());
        assertEquals(false, AdStatistics.getPreference(app, "config", "boost_charging", Boolean.class, true));
    }

    @Test
    public void appWallTipHidesOnceTheWallIsOpened() {
        ActivityController<LockActivity> page = Robolectric.buildActivity(LockActivity.class).setup();
        View tip = page.get().findViewById(R.id.id_fast_clean_more_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());
        withText(page.get(), R.string.lock_apps).performClick();
        // The tip is checked again only after the page goes through pause and resume, as when
        // returning from the wall.
        page.pause().resume();
        assertEquals(View.GONE, tip.getVisibility());
    }

    private static List<String> adErrors() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            // The event name is the second space-separated word of the log message.
            if (item.msg.contains("_native_error_count")) events.add(item.msg.split(" ")[1]);
        }
        // Clearing the log makes each call return only events logged since the previous one.
        ShadowLog.clear();
        return events;
    }

    @Test
    public void adSlotTriesEachPartnerAgainOnceTheIntervalHasPassed() {
        // With this setting, moving the last request 200 s back gives no retry, and a total of 301
        // s does, so the interval is 300 s.
        AdStatistics.setAdInterval(app, 4, 300);
        ShadowLog.clear();
        LockActivity page = lockPage();
        List<String> round = Arrays.asList("lockactivity_fb_native_error_count",
                "lockactivity_admob_native_error_count", "lockactivity_mobvista_native_error_count");
        // The first load logs one error per partner in this order: fb, admob, then mobvista.
        assertEquals(round, adErrors());
        // the page times the interval by the wall clock: move its last request back
        page.lastAdRequestTime -= 200 * 1000;
        // The time tick is what makes the page check the interval again.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(100);
        assertEquals(Arrays.asList(), adErrors());
        // 200 + 101 = 301 s since the last request, more than the 300 s interval.
        page.lastAdRequestTime -= 101 * 1000;
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(100);
        assertEquals(round, adErrors());
    }

    private static void drag(View v, float dx) {
        long t = SystemClock.uptimeMillis();
        // The touch starts 5 px from the left and 5 px above the bottom, then moves horizontally
        // by dx in two steps before lifting.
        float y = v.getHeight() - 5;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 5 + dx / 2, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 5 + dx, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 5 + dx, y, 0));
        // 300 ms lets the snap-back or slide-out animation finish before the caller checks.
        idle(300);
    }

    @Test
    public void swipePastAThirdFinishesButBackAndAShortSwipeDoNot() {
        LockActivity page = lockPage();
        View layout = page.findViewById(R.id.id_container_layout);
        assertTrue(layout.getWidth() > 0);
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A full back press must not close the page; the assertion after the short drag covers
        // this too.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // A quarter-width drag slides back to translation 0; the half-width drag that follows
        // finishes the page.
        drag(layout, layout.getWidth() / 4f);
        assertFalse(page.isFinishing());
        assertEquals(0f, layout.getTranslationX(), 0.01f);
        drag(layout, layout.getWidth() / 2f);
        assertTrue(page.isFinishing());
    }
}
