/*
 * Runs the app under Robolectric against a local ConfigServer that answers from a temporary
 * properties file, lets the application's startup config sync finish, then checks the stored ad
 * rows, floating flag, schedule and per-position ad interval. A second sync, whose answer carries
 * status 500 and conflicting values, must leave every earlier value in place. Each test first
 * resets FloatingManager's static instance and OrmDBHelper, and afterwards stops the server and
 * releases the helper again.
 */
package com.ralvanix.clean.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.gg.database.DaoGgcl;
import com.ralvanix.clean.gg.database.Ggcl;
import com.ralvanix.clean.gg.database.OrmDBHelper;
import com.ralvanix.server.ConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** The config sync CleanApplication starts, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ConfigSyncTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private ConfigServer server;
    private File data;

    @Before
    public void startServer() throws Exception {
        data = tmp.newFile();
        server = new ConfigServer(data);
        // The app reads the server address from this property; port 0 lets the OS pick a free
        // port, and start returns the one it bound.
        System.setProperty("clean.server", "127.0.0.1:" + server.start(0));
        // A process singleton: drop one an earlier test's application made.
        Field instance = FloatingManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null target is what Field.set takes for a static field.
        instance.set(null, null);
        OrmDBHelper.forceRelease();
    }

    @After
    public void stopServer() {
        server.stop();
        OrmDBHelper.forceRelease();
    }

    private void write(String... lines) throws Exception {
        Files.write(data.toPath(), Arrays.asList(lines));
    }

    /**
     * Only threads alive at this moment are seen, so the sync thread must already have been
     * started; with none running this returns at once, and each join waits at most 30 s.
     */
    private static void awaitSync() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof ConfigSyncThread) t.join(30000);
        }
    }

    @Test
    public void startupSyncStoresAdRowsAndSettings_errorAnswerKeepsThem() throws Exception {
        // Each ad value is position,style,partner,priority,tag: both rows sit at position 5, style
        // 4, with partner 2 at priority 2 and partner 3 at priority 1.
        write("ad.1=5,4,2,2,FB_SPLASH", "ad.2=5,4,3,1,ADMOB_SPLASH", "floating=true",
                "enabled=true", "startTime=22", "endTime=7", "counter.4=1800");
        // Runs five seconds of main-looper time so the startup work the application posted runs
        // and starts the sync thread before awaitSync looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        awaitSync();

        Context app = RuntimeEnvironment.getApplication();
        DaoGgcl dao = OrmDBHelper.getHelper().getGgclDao();
        assertEquals("CleanApplication", server.lastSync.signature);
        assertEquals("FB_SPLASH", dao.getTag(5, 4, 2));
        assertEquals("ADMOB_SPLASH", dao.getTag(5, 4, 3));
        // Rows at position 5 come back ordered by priority: partner 3 (priority 1) first, then
        // partner 2 (priority 2).
        List<Ggcl> rows = dao.getGgclListByPriority(5);
        assertEquals(2, rows.size());
        assertEquals(3, rows.get(0).partner);
        assertEquals(2, rows.get(1).partner);
        assertTrue(app.getSharedPreferences("floating", 0).getBoolean("floating", false));
        assertTrue(AdStatistics.isScheduleEnabled(app));
        assertEquals(22, AdStatistics.getScheduleOpen(app));
        assertEquals(7, AdStatistics.getScheduleClose(app));
        // counter.4=1800 becomes the ad interval stored for position 4.
        assertEquals(1800, AdStatistics.getAdInterval(app, 4));

        // Every value here differs from the first answer, so any of them being stored would fail
        // an assertion below.
        write("ad.1=5,4,2,1,OTHER", "enabled=false", "startTime=1", "counter.4=5", "status=500");
        // Cleared so the assertNotNull below proves a second request actually reached the server.
        server.lastSync = null;
        FloatingManager.getInstance(app, "CleanApplication").startWorker();
        awaitSync();

        assertNotNull(server.lastSync);
        assertEquals("FB_SPLASH", dao.getTag(5, 4, 2));
        assertEquals(2, dao.getGgclListByPriority(5).size());
        assertTrue(AdStatistics.isScheduleEnabled(app));
        assertEquals(22, AdStatistics.getScheduleOpen(app));
        assertEquals(1800, AdStatistics.getAdInterval(app, 4));
    }
}
