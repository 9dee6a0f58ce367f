/*
 * Runs the junk scan and clean end to end on files created in Robolectric's external storage and
 * on the first storage volume. The first test starts JunkCollectionActivity and builds the
 * CleanLocalService it asks for. It then waits for the result fragment and checks the per-category
 * sizes, the adapter's groups and rows, and the checked total after unchecking a row and a group.
 * Finally it runs the clean and checks which files are gone. The second test calls the service
 * directly and uses an EventBus probe that stops the scan on its first token. The shadow below
 * makes SystemClock.sleep block for real, so the background work takes the time it would take on a
 * device.
 */
package com.ralvanix.clean.jc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.ralvanix.clean.R;
import com.ralvanix.clean.common.AppUtils.StorageVolumes;
import com.ralvanix.clean.common.CleanLocalService;
import com.ralvanix.clean.common.bean.CodeHolder;
import com.ralvanix.clean.common.bean.ServiceHolder;
import com.ralvanix.clean.common.bean.TokenHolder;
import com.ralvanix.clean.common.util.SizeFormatter;
import com.ralvanix.clean.jc.model.CategoryGroup;
import com.ralvanix.clean.jc.model.CleanItem;
import com.ralvanix.clean.jc.model.ItemWrapper;
import com.ralvanix.clean.jc.model.ScanStopEvent;
import com.ralvanix.clean.jc.model.ScanStartEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** SystemClock.sleep blocks as on a device (the host's paused clock would only jump ahead). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = JunkCleanTest.BlockingSleep.class)
public class JunkCleanTest {
    /**
     * The shadow extends ShadowPausedSystemClock and replaces only sleep, so every other
     * SystemClock call keeps the paused-clock behaviour.
     */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class BlockingSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long ms) {
            try {
                // Thread.sleep blocks the calling thread in real time; the looper clock is not
                // moved.
                Thread.sleep(ms);
            } catch (InterruptedException e) {
            }
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();
    private ActivityController<JunkCollectionActivity> activity;
    private ServiceController<CleanLocalService> service;

    @After
    public void tearDown() {
        // Either controller may still be null if the test failed before building it.
        if (activity != null) activity.destroy();
        if (service != null) service.destroy();
        // A sweep still running would keep NineOldAndroids from scheduling frames in later tests.
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
    }

    /**
     * setLength sizes the file without writing any content, so 12L << 20 gives a 12,582,912-byte
     * file at no cost; mkdirs creates the directory path first.
     */
    private static File make(File base, String path, long size) throws Exception {
        File f = new File(base, path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(size);
        }
        return f;
    }

    /**
     * Polls for up to 20 s of wall time, failing with "timed out". Each round drains the main
     * looper and then sleeps 10 ms, so results posted by background threads get delivered.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static String names(CategoryGroup group) {
        StringBuilder s = new StringBuilder();
        // Every name is followed by ';', so a group of a and b yields "a;b;" and an empty group
        // yields "".
        for (ItemWrapper w : group.children) s.append(((CleanItem) w.getData()).displayName).append(';');
        return s.toString();
    }

    @Test
    public void scanFindsJunkByGroupAndCleansTheCheckedFiles() throws Exception {
        File log = make(root, "Download/app.log", 3000);
        File tmp = make(root, "Documents/x/upload.tmp", 2000);
        File apk = make(root, "Download/game.apk", 40000);
        // Sizes in bytes: junk is log 3000 + tmp 2000 + cache 5000 + thumb 1000 = 11000; the apk
        // is 40000; film.mkv is 12 MiB.
        File big = make(root, "Movies/film.mkv", 12L << 20);
        File cache = make(root, "Android/data/org.example.gone/cache/img.bin", 5000);
        File thumb = make(root, "DCIM/.thumbnails/t1.jpg", 1000);
        File keep = make(root, "Documents/notes.txt", 500);
        // on a volume, large files of installed apps are kept out, those of removed apps are listed
        File vol = new File(new StorageVolumes(app).getVolumePaths().iterator().next());
        File appData = make(vol, "Android/data/" + app.getPackageName() + "/files/map.bin", 12L << 20);
        // The leftover file is 20 MiB, the app's own file 12 MiB; only the leftover may count as a
        // large file.
        File left = make(vol, "Android/data/org.example.gone/files/old.bin", 20L << 20);
        // started as MainActivity starts it; the service it asks for is created as the host would
        activity = Robolectric.buildActivity(JunkCollectionActivity.class,
                new Intent(app, JunkCollectionActivity.class)).setup();
        // The activity only requests the service; Robolectric does not create it, so the test
        // builds it from the same intent.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CleanLocalService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(CleanLocalService.class, started).create().startCommand(0, 1);
        JunkCollectionActivity a = activity.get();
        // The scan fragment's view is kept, because its size counters are read after the result
        // fragment has replaced it.
        View scanView = a.getFragmentManager().findFragmentById(R.id.fragment).getView();
        // Both conditions are needed: the button becomes visible and the fragment is swapped once
        // the scan is done.
        await(() -> a.findViewById(R.id.btn_view_result).getVisibility() == View.VISIBLE
                && a.getFragmentManager().findFragmentById(R.id.fragment) instanceof JCResultFragment);
        assertEquals(SizeFormatter.format(11000), text(scanView, R.id.act_num));
        assertEquals(SizeFormatter.format(40000), text(scanView, R.id.empty_num));
        // 12 MiB film.mkv + 20 MiB old.bin = 32.0MB; the app's own 12 MiB map.bin is not counted.
        assertEquals("32.0MB", text(scanView, R.id.thin_num));
        JCResultFragment result = (JCResultFragment) a.getFragmentManager().findFragmentById(R.id.fragment);
        JunkAdapter adapter = result.adapter;
        CategoryGroup junk = adapter.groups.get(0);
        // App cache and thumbnail entries come first as named categories, then the individual junk
        // files.
        assertEquals("App cache;Thumbnail cache;app.log;upload.tmp;", names(junk));
        assertEquals(11000, junk.getTotalSize());
        assertEquals("game.apk;", names(adapter.groups.get(1)));
        assertEquals("film.mkv;old.bin;", names(adapter.groups.get(2)));
        // Rows outside group 4 are 4 junk + 1 apk + 2 large files = 7.
        assertEquals(7, adapter.getCount() - adapter.groups.get(4).children.size());
        View header = adapter.getHeaderView(0, null, result.listView);
        assertEquals(a.getString(R.string.trash_junk_file2), text(header, R.id.jc_header_title));
        assertEquals(SizeFormatter.format(11000), text(header, R.id.jc_header_summary));
        // Row positions run across all groups: 0 to 3 are junk rows, 4 is game.apk, 5 is film.mkv.
        View row = adapter.getView(5, null, result.listView);
        assertEquals("film.mkv", text(row, R.id.jc_item_name));
        assertEquals("12.0MB", text(row, R.id.jc_item_size));

        // unchecking a row or a group keeps their files, and the checked total drops by their size
        adapter.getView(3, null, result.listView).findViewById(R.id.jc_item_check).performClick();
        adapter.getHeaderView(5, null, result.listView).findViewById(R.id.jc_header_check).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Outside group 4 the checked total is 11000 - 2000 + 40000 = 49000, the large-file group
        // being fully unchecked.
        assertEquals(9000 + 40000, adapter.getCheckedTotal() - sizeOf(adapter.groups.get(4)));

        // The same button now starts the clean; the activity finishes after the clean has started.
        a.findViewById(R.id.btn_view_result).performClick();
        await(() -> {
            // Each poll round also advances the looper clock by 100 ms, letting timed steps of the
            // sweep run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return a.isFinishing();
        });
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(JCFinishActivity.class.getName(), next.getComponent().getClassName());
        // Deletion happens off the main thread, so the checked files are polled until all four are
        // gone.
        await(() -> !log.exists() && !apk.exists() && !cache.exists() && !thumb.exists());
        assertTrue(big.exists() && tmp.exists() && left.exists() && appData.exists());
        // Only the cache file is deleted; its package directory under Android/data stays in place.
        assertTrue(keep.exists() && cache.getParentFile().getParentFile().exists());
        // The finish page must start from the intent handed over by the clean.
        Robolectric.buildActivity(JCFinishActivity.class, next).setup();
    }

    /**
     * EventBus subscriber that logs, in arrival order, "token" for each TokenHolder, each service
     * item's display name, and each CodeHolder code.
     */
    public static class Probe {
        final List<Object> seen = new ArrayList<>();
        CleanLocalService engine;

        @Subscribe
        public void on(TokenHolder t) {
            // The list is empty only at the first token, so the stop event is sent exactly once,
            // before anything is logged.
            if (seen.isEmpty()) engine.onEventAsync(new ScanStopEvent());
            seen.add("token");
        }

        @Subscribe
        public void on(ServiceHolder h) {
            seen.add(h.getService().displayName);
        }

        @Subscribe
        public void on(CodeHolder c) {
            seen.add(c.getCode());
        }
    }

    @Test
    public void stopEventEndsTheRunningScanWhileEachPartStillReports() throws Exception {
        make(root, "Android/data/org.example.gone/cache/img.bin", 5000);
        make(root, "DCIM/.thumbnails/t1.jpg", 1000);
        make(root, "Download/app.log", 3000);
        service = Robolectric.buildService(CleanLocalService.class).create();
        Probe probe = new Probe();
        probe.engine = service.get();
        // The default bus is process-wide, so the probe is registered only around the scan.
        EventBus.getDefault().register(probe);
        try {
            // The assertion comes right after this call, so the scan and all its events must
            // complete before onEventAsync returns on the test thread.
            probe.engine.onEventAsync(new ScanStartEvent());
        } finally {
            // Unregistering in finally keeps the probe off the shared bus in later tests even if
            // the scan throws.
            EventBus.getDefault().unregister(probe);
        }
        // Stopped at the first token, the scan reports no item names, even though the three files
        // exist. It still reports the codes 2, 3, 4 and 5, in that order.
        assertEquals(Arrays.asList("token", 2, 3, 4, 5), probe.seen);
    }

    private static long sizeOf(CategoryGroup group) {
        long size = 0;
        // Sums the raw byte sizes of a group's items, whether or not they are checked.
        for (ItemWrapper w : group.children) size += ((CleanItem) w.getData()).size;
        return size;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
