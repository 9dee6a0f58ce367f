/*
 * One junk find: kind, file path or paths, size, owning package, APK path, display name and scan
 * results, plus display and flag fields. The constructor fills the first group only. category,
 * icon, thumbnail and the pinned, clipboard and hidden fields start at 0, null or false.
 */
package com.ralvanix.clean.jc.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.ralvanix.clean.common.model.ScanResult;

import java.util.List;

/**
 * One junk find. Identity equality: items are map keys and their size changes in place.
 */
public class CleanItem {
    /** Result kind the activity routes on; also the icon kind. */
    public int type;
    public int junkType;
    public int category;
    public int itemType;
    public boolean valid;
    public long size;
    public String packageName;
    public String displayName;
    public String path;
    public List<String> paths;
    public List<ScanResult> scanResults;
    public String apkPath;
    public Drawable icon;
    public Bitmap thumbnail;
    public boolean pinned;
    public boolean fromClipboard;
    public String clipboardText;
    public boolean hidden;

    public CleanItem(int type, String path, long size, String packageName, int itemType, boolean valid,
            String apkPath, String displayName, List<String> paths, List<ScanResult> scanResults) {
        this.type = type;
        // Starts equal to type but is a separate field, so later changes to one do not change the
        // other.
        this.junkType = type;
        this.path = path;
        this.size = size;
        this.packageName = packageName;
        this.itemType = itemType;
        this.valid = valid;
        this.apkPath = apkPath;
        this.displayName = displayName;
        this.paths = paths;
        this.scanResults = scanResults;
    }

}
