/*
 * Exercises the install and uninstall popup. broadcast() sends a package intent through
 * StateChangeReceiver and waits for whichever activity it starts. Installing a labelled package
 * opens OutCleanActivity with install flag "1" and the app's name, while an update starts nothing.
 * Removing the package later still shows the name kept from the install. The popup's close button
 * only finishes it, and its main button opens junk collection. A package the app never saw is
 * named by its package name.
 */
package com.ralvanix.clean.outer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.jc.JunkCollectionActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PackagePopupTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Delivers it as the host does: to each receiver the manifest declares for it. */
    private Intent broadcast(String action, String pkg, boolean replacing) throws Exception {
        Intent intent = new Intent(action, Uri.parse("package:" + pkg));
        // EXTRA_REPLACING marks an update of a package that is already installed.
        intent.putExtra(Intent.EXTRA_REPLACING, replacing);
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Confirms that the manifest routes this intent to StateChangeReceiver before the receiver
        // is called directly.
        assertEquals(StateChangeReceiver.class.getName(), receivers.get(0).activityInfo.name);
        new StateChangeReceiver().onReceive(app, intent);
        // Waits up to 5 s of real time for a popup. When replacing, end is now, so the do-while
        // polls only once.
        long end = System.currentTimeMillis() + (replacing ? 0 : 5000);
        do {
            // Each poll runs the main looper's pending tasks and sleeps 10 ms so other threads can
            // progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (shadowOf(app).peekNextStartedActivity() == null && System.currentTimeMillis() < end);
        // Null when nothing was started in time.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void installAndRemovalOpenThePopupWithTheAppName() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.game";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Space Game";
        // The label is what the receiver is expected to pass on as "appname".
        shadowOf(app.getPackageManager()).installPackage(info);

        Intent popup = broadcast(Intent.ACTION_PACKAGE_ADDED, "org.example.game", false);
        assertEquals(OutCleanActivity.class.getName(), popup.getComponent().getClassName());
        // The install flag is a string: "1" on install and "0" on removal.
        assertEquals("1", popup.getStringExtra("isinstall"));
        assertEquals("Space Game", popup.getStringExtra("appname"));
        assertEquals("org.example.game", popup.getStringExtra("packagename"));
        OutCleanActivity screen = Robolectric.buildActivity(OutCleanActivity.class, popup).setup().get();
        assertEquals(app.getString(R.string.out_clean_installed, "Space Game"),
                ((TextView) screen.findViewById(R.id.out_clean_title)).getText().toString());
        screen.findViewById(R.id.out_clean_close).performClick();
        assertTrue(screen.isFinishing());
        // Closing starts nothing.
        assertNull(shadowOf(screen).getNextStartedActivity());

        // An update starts no popup.
        assertNull(broadcast(Intent.ACTION_PACKAGE_ADDED, "org.example.game", true));
        // The package is removed before the REMOVED broadcast, as on a device, so the "Space Game"
        // expected next must come from what was kept at install time.
        shadowOf(app.getPackageManager()).removePackage("org.example.game");
        popup = broadcast(Intent.ACTION_PACKAGE_REMOVED, "org.example.game", false);
        assertEquals("0", popup.getStringExtra("isinstall"));
        assertEquals("Space Game", popup.getStringExtra("appname"));
        screen = Robolectric.buildActivity(OutCleanActivity.class, popup).setup().get();
        assertEquals(app.getString(R.string.out_clean_uninstalled, "Space Game"),
                ((TextView) screen.findViewById(R.id.out_clean_title)).getText().toString());
        // The main button opens junk collection and finishes the popup.
        screen.findViewById(R.id.out_clean_btn).performClick();
        assertEquals(JunkCollectionActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // an app installed before this one has no saved name: the popup names its package
        popup = broadcast(Intent.ACTION_PACKAGE_REMOVED, "org.example.old", false);
        screen = Robolectric.buildActivity(OutCleanActivity.class, popup).setup().get();
        // With no saved name, the title falls back to the package name.
        assertEquals(app.getString(R.string.out_clean_uninstalled, "org.example.old"),
                ((TextView) screen.findViewById(R.id.out_clean_title)).getText().toString());
    }
}
