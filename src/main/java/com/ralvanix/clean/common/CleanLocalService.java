/*
 * Runs the junk scan on the event bus. A ScanStartEvent measures the app cache folders and
 * thumbnail folders of each storage root, then walks each root for single files. Each find is
 * posted as a ServiceHolder, and each finished part as a CodeHolder. Every run is tied to a scanId
 * value; a newer start, a ScanStopEvent, onDestroy or the global cancel flag makes the running
 * scan quit at its next check. Folders measured as a whole go into a set that the walk skips, so
 * nothing is reported twice. An ItemCheckEvent with action 1 later clears what an item names.
 */
package com.ralvanix.clean.common;

import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.IBinder;

import com.ralvanix.clean.common.AppUtils.StorageVolumes;
import com.ralvanix.clean.common.bean.CodeHolder;
import com.ralvanix.clean.common.bean.ListHolder;
import com.ralvanix.clean.common.bean.ServiceHolder;
import com.ralvanix.clean.common.bean.TokenHolder;
import com.ralvanix.clean.common.model.ScanResult;
import com.ralvanix.clean.jc.GlobalFlags;
import com.ralvanix.clean.jc.model.CleanItem;
import com.ralvanix.clean.jc.model.ItemCheckEvent;
import com.ralvanix.clean.jc.model.ProgressEvent;
import com.ralvanix.clean.jc.model.ScanDoneEvent;
import com.ralvanix.clean.jc.model.ScanStopEvent;
import com.ralvanix.clean.jc.model.ScanStartEvent;
import com.ralvanix.clean.memboost.process.ProcessManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Hosts ProcessManager and the junk engine. The engine scans the storage volumes: app caches
 * (Android/data/PKG/cache, part 2), thumbnails (part 3), then one walk for *.log (part 4),
 * *.tmp/*.temp (part 5), *.apk and files of 10 MB or more (app OBBs left out); it deletes an
 * item's files on request.
 */
public class CleanLocalService extends Service {
    /**
     * 10 MiB is 10485760 bytes. A file at least this large that matches no extension rule is
     * reported as large.
     */
    private static final long LARGE_FILE_SIZE = 10L * 1024 * 1024;
    /**
     * These paths are relative to each storage root, and each folder is measured as one total.
     */
    private static final String[] THUMBNAIL_DIRS = {"DCIM/.thumbnails", "Pictures/.thumbnails"};
    /** Each start or stop moves it on, which ends the scan running under the older value. */
    private final AtomicInteger scanId = new AtomicInteger();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ProcessManager.getInstance(this).registerBus();
        // Both are registered on the bus here, and onDestroy undoes them in reverse order.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Moving the id on makes stopped() true for a scan still running, so it ends after the
        // service is gone.
        scanId.incrementAndGet();
        EventBus.getDefault().unregister(this);
        ProcessManager.getInstance(this).release();
        super.onDestroy();
    }

    /** Packages the user keeps in the process scan; a fresh set for each scan. */
    public Set<String> getWhitelist() {
        return new HashSet<String>();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ProgressEvent e) {
        // Any ProgressEvent is answered with a ScanDoneEvent.
        EventBus.getDefault().post(new ScanDoneEvent());
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ScanStopEvent e) {
        scanId.incrementAndGet();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ScanStartEvent e) {
        // The new value ends any earlier scan, because that scan's id no longer matches.
        int id = scanId.incrementAndGet();
        List<File> roots = storageRoots();
        // Holds the folders already measured as a whole: caches, thumbnails and OBB folders. The
        // walk skips them so their files are not reported again.
        Set<String> counted = new HashSet<String>();
        PackageManager pm = getPackageManager();
        List<ScanResult> apps = new ArrayList<ScanResult>();
        List<String> paths = new ArrayList<String>();
        long total = 0;
        for (File root : roots) {
            File[] pkgs = new File(root, "Android/data").listFiles();
            // listFiles gives null when Android/data is missing or unreadable. The stop check runs
            // once per package.
            for (int i = 0; pkgs != null && i < pkgs.length && !stopped(id); i++) {
                File cache = new File(pkgs[i], "cache");
                counted.add(cache.getPath());
                EventBus.getDefault().post(new TokenHolder(cache.getPath()));
                long size = sizeOf(cache);
                // Empty or missing caches are not reported.
                if (size > 0) {
                    ScanResult app = new ScanResult();
                    app.name = pkgs[i].getName();
                    app.label = appLabel(pm, app.name);
                    app.size = size;
                    apps.add(app);
                    paths.add(cache.getPath());
                    total += size;
                }
            }
        }
        if (total > 0 && !stopped(id)) {
            // All app caches become one item with every cache path and the per-app results. It has
            // no single path, so its file name is "".
            post(2, 1, 1, null, total, null, paths, apps);
        }
        // The part-done code is posted even when the part was stopped or found nothing.
        EventBus.getDefault().post(new CodeHolder(2));
        // A new list is needed because the old one now belongs to the posted item, and reusing it
        // would change that item.
        paths = new ArrayList<String>();
        total = 0;
        for (File root : roots) {
            for (String dir : THUMBNAIL_DIRS) {
                File thumbs = new File(root, dir);
                counted.add(thumbs.getPath());
                long size = sizeOf(thumbs);
                if (size > 0) {
                    paths.add(thumbs.getPath());
                    total += size;
                }
            }
        }
        if (total > 0 && !stopped(id)) {
            // Thumbnail folders become one item without an app list.
            post(2, 41, 2, null, total, null, paths, null);
        }
        EventBus.getDefault().post(new CodeHolder(3));
        for (File root : roots) {
            // OBB folders are marked, so the walk never enters them.
            counted.add(new File(root, "Android/obb").getPath());
            walk(root, id, 0, counted);
        }
        // The single walk finishes parts 4 and 5 together, so both codes follow it.
        EventBus.getDefault().post(new CodeHolder(4));
        EventBus.getDefault().post(new CodeHolder(5));
    }

    /** Action 1 cleans the entry: its files, the clipboard, or its app through ProcessManager. */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ItemCheckEvent e) {
        // Other actions and entries without data are ignored.
        if (e.getAction() != 1 || e.getEntry() == null) {
            return;
        }
        CleanItem item = (CleanItem) e.getEntry().getData();
        // The clipboard is cleared by replacing its primary clip with empty text.
        if (item.fromClipboard) {
            ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", ""));
        } else if (item.junkType == 4) {
            // The package goes out as a one-item list with code 3.
            EventBus.getDefault().post(new ListHolder(Collections.singletonList(item.packageName), 3));
        } else if (item.paths != null) {
            for (String path : item.paths) {
                // Folders are removed with everything in them. Failures are ignored.
                delete(new File(path));
            }
        }
    }

    private boolean stopped(int id) {
        // A scan stops when a newer id exists or the global cancel flag is set.
        return id != scanId.get() || GlobalFlags.sCancelled;
    }

    private void walk(File dir, int id, int depth, Set<String> counted) {
        File[] files = dir.listFiles();
        // The depth limit of 16 bounds the recursion. listFiles is null for unreadable folders.
        if (files == null || depth > 16 || stopped(id)) {
            return;
        }
        // Only folders at depths 0 to 2 are announced, which keeps the number of progress events
        // small.
        if (depth < 3) {
            EventBus.getDefault().post(new TokenHolder(dir.getPath()));
        }
        for (File file : files) {
            // The name is lower-cased, so "A.LOG" matches ".log".
            String name = file.getName().toLowerCase();
            if (file.isDirectory()) {
                // Paths are compared as strings. This works because the marked paths were built
                // from the same root File objects.
                if (!counted.contains(file.getPath())) {
                    walk(file, id, depth + 1, counted);
                }
            } else if (name.endsWith(".log")) {
                post(2, 0, 2, file.getPath(), file.length(), null, null, null);
            } else if (name.endsWith(".tmp") || name.endsWith(".temp")) {
                post(2, 5, 2, file.getPath(), file.length(), null, null, null);
            } else if (name.endsWith(".apk")) {
                // An APK also passes its own path as the apkPath argument.
                post(1, 0, 2, file.getPath(), file.length(), file.getPath(), null, null);
            } else if (file.length() >= LARGE_FILE_SIZE) {
                post(5, 0, 2, file.getPath(), file.length(), null, null, null);
            }
        }
    }

    /** Posts one find; a single file is its own path list and shows its file name. */
    private void post(int type, int category, int itemType, String path, long size, String apkPath,
            List<String> paths, List<ScanResult> apps) {
        CleanItem item = new CleanItem(type, path, size, null, itemType, true, apkPath,
                path == null ? "" : new File(path).getName(),
                paths == null ? Collections.singletonList(path) : paths, apps);
        item.category = category;
        // The item reaches subscribers wrapped in a ServiceHolder.
        EventBus.getDefault().post(new ServiceHolder(item));
    }

    private List<File> storageRoots() {
        List<String> paths = new ArrayList<String>();
        // The primary external storage comes first, then the volume roots. A path that resolves to
        // a root already kept is dropped by its canonical path.
        paths.add(Environment.getExternalStorageDirectory().getPath());
        for (String path : new StorageVolumes(this).getVolumePaths()) {
            paths.add(path);
        }
        Set<String> seen = new HashSet<String>();
        List<File> roots = new ArrayList<File>();
        for (String path : paths) {
            File root = new File(path);
            try {
                // Paths that are not folders are skipped. A path whose canonical form throws
                // IOException is dropped.
                if (root.isDirectory() && seen.add(root.getCanonicalPath())) {
                    roots.add(root);
                }
            } catch (IOException e) {
            }
        }
        return roots;
    }

    private static String appLabel(PackageManager pm, String packageName) {
        try {
            // Falls back to the package name, for example for a data folder left behind by an app
            // that is not installed.
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    private static long sizeOf(File file) {
        // listFiles is null for regular files and for unreadable folders, which count as 0.
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File file) {
        // Children are deleted first because File.delete does not remove a folder that still has
        // entries.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
