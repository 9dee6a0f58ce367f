/*
 * Checks the settings screen's two switches against a running support service. The service posts
 * notification 10002 within 600 ms of creation. Turning the notification switch off writes the
 * default preference and removes the notification at once, and turning it back on brings the
 * notification back after the same 600 ms. The charging-lock switch writes its flag under
 * "config", and the notification switch still writes its preference after the service is gone.
 */
package com.ralvanix.clean.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Switch;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.CleanSupportService;
import com.ralvanix.clean.common.util.AdStatistics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

/** Settings: the notification switch turns the ongoing notification off and on, the charging-lock switch writes its flag. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void switchesWriteNotificationAndChargingLock() {
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The notification is posted only after the looper idles 600 ms, not inside create.
        ServiceController<CleanSupportService> service = Robolectric.buildService(CleanSupportService.class).create();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNotNull(notifications.getNotification(10002));

        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Switch notification = a.findViewById(R.id.setting_notification);
        Switch chargingLock = a.findViewById(R.id.setting_charging_lock);
        // The notification switch starts on and the charging lock starts off, since no preference
        // has been written yet.
        assertTrue(notification.isChecked());
        assertFalse(chargingLock.isChecked());
        // Switching off writes "notification" false to the default preferences and cancels the
        // notification without any idling.
        notification.performClick();
        assertFalse(prefs.getBoolean("notification", true));
        assertNull(notifications.getNotification(10002));
        notification.performClick();
        // Switching back on posts the notification again, but only once 600 ms have been idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNotNull(notifications.getNotification(10002));

        // The charging-lock switch writes through AdStatistics to "config", not to the default
        // preferences.
        chargingLock.performClick();
        assertEquals(true, AdStatistics.getPreference(app, "config", "boost_charging", Boolean.class, false));
        service.destroy();
        // With the service destroyed, the switch still records its state.
        notification.performClick();
        assertFalse(prefs.getBoolean("notification", true));
    }
}
