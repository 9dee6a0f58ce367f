/*
 * Derives each mounted volume's root by cutting the app-specific files directory the system
 * reports for that volume.
 */
package com.ralvanix.clean.common.AppUtils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Lists the roots of the mounted storage volumes. */
public class StorageVolumes {
    private final Context context;

    public StorageVolumes(Context context) {
        this.context = context;
    }

    public Iterable<String> getVolumePaths() {
        List<String> paths = new ArrayList<String>();
        for (File dir : context.getExternalFilesDirs(null)) {
            // Entries are null for volumes that are not available right now.
            if (dir == null) continue;
            String path = dir.getAbsolutePath();
            int end = path.indexOf("/Android/data/");
            // For example, /storage/emulated/0/Android/data/pkg/files gives /storage/emulated/0; a
            // path without the marker, or with it at index 0, is dropped.
            if (end > 0) paths.add(path.substring(0, end));
        }
        return paths;
    }
}
