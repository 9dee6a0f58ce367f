/*
 * Runs CleanSupportService and reads back the ongoing notification it posts. The test checks the
 * battery level and temperature before and after a BATTERY_CHANGED broadcast, clicks each of the
 * three tap areas to see which screen opens, and confirms everything is removed when the service
 * is destroyed.
 */
package com.ralvanix.clean.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.main.StartupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

/** The ongoing notification the support service posts: battery level and temperature, updated on BATTERY_CHANGED, three tap areas. */
@RunWith(RobolectricTestRunner.class)
public class BatteryNotifierTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));

    /**
     * Idles the main looper for 600 ms so posted updates run, checks that notification 10002 is
     * ongoing, and inflates its content view so its text can be read.
     */
    private View shown() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Notification n = notifications.getNotification(10002);
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        return n.contentView.apply(app, null);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void supportServicePostsBatteryNotificationThatOpensItsScreens() {
        ServiceController<CleanSupportService> service = Robolectric.buildService(CleanSupportService.class).create();
        // Before any battery broadcast arrives, the level reads 0%.
        assertEquals("0%", text(shown(), R.id.current_battlevel));
        // A level of 80 on a scale of 100 gives 80%. The temperature is in tenths of a degree, so
        // 315 shows as 31°C with the fraction dropped.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100).putExtra("temperature", 315));
        View v = shown();
        assertEquals("80%", text(v, R.id.current_battlevel));
        assertEquals("31°C", text(v, R.id.battlevel_value));

        int[] areas = {R.id.boost_area, R.id.auto_area, R.id.mobile_area};
        // The boost and auto areas both open StartupActivity, with "to" naming the target screen
        // and "from" set to toolbar. The mobile area opens QuickCleanActivity with no "to" extra.
        String[][] opens = {{StartupActivity.class.getName(), "MainActivity"}, {StartupActivity.class.getName(), "AutoCleanAct"},
                {QuickCleanActivity.class.getName(), null}};
        for (int i = 0; i < areas.length; i++) {
            v.findViewById(areas[i]).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(opens[i][0], started.getComponent().getClassName());
            assertEquals(opens[i][1], started.getStringExtra("to"));
            if (opens[i][1] != null) assertEquals("toolbar", started.getStringExtra("from"));
        }
        // Destroying the service must cancel the notification and clear the ad manager.
        service.destroy();
        assertNull(notifications.getNotification(10002));
        assertNull(CleanSupportService.getAdManager());
    }
}
