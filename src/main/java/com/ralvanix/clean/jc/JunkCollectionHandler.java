/*
 * Runs on the handler's thread and turns scan result messages into list entries. message.what
 * selects the kind of result and message.obj carries a CleanItem. Most accepted items are placed
 * into one of the activity's junkGroups by a fixed index (0 to 4), and their size is added to
 * activity.totalSize, which is then posted. The activity is held through a weak reference so the
 * handler does not keep it alive. After every message, including codes not handled below,
 * JCScanFragment.postScanEvent is called.
 */
package com.ralvanix.clean.jc;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.ralvanix.clean.common.model.ScanResult;
import com.ralvanix.clean.jc.model.ApkEntry;
import com.ralvanix.clean.jc.model.CategoryGroup;
import com.ralvanix.clean.jc.model.CleanItem;
import com.ralvanix.clean.jc.model.ItemEntry;
import com.ralvanix.clean.jc.model.ItemWrapper;
import com.ralvanix.clean.jc.model.ListEntry;

import java.lang.ref.WeakReference;

class JunkCollectionHandler extends Handler {
    private static final String LOG_TAG = JunkCollectionHandler.class.getSimpleName();
    /**
     * Weak reference, so a pending message does not keep a finished activity from being collected.
     */
    private WeakReference<JunkCollectionActivity> activityRef;

    JunkCollectionHandler(JunkCollectionActivity activity) {
        activityRef = new WeakReference<JunkCollectionActivity>(
                activity);
    }

    @Override
    public void handleMessage(Message message) {
        JunkCollectionActivity activity = activityRef.get();
        switch (message.what) {

            // Size update: when a payload is present, the activity redraws its size text.
            case 1:
                if (message.obj != null) {
                    long size = (Long) message.obj;
                    activity.updateSizeText();
                }
                break;
            // Results for group 0. Items of itemType 2 become plain item entries, and all others
            // become APK entries.
            case 2:
                if (message.obj != null) {
                    CleanItem item = (CleanItem) message.obj;
                    if (item.valid) {
                        if (item.itemType == 2) {
                            ItemEntry entry = new ItemEntry();
                            // The entry starts unchecked when displayName exactly equals any
                            // junkPaths entry, and checked otherwise.
                            boolean show = true;
                            for (String s : JunkCollectionActivity.junkPaths) {
                                if ((s.equals(item.displayName))) {
                                    show = false;
                                }
                            }
                            entry.setData(item);
                            entry.setDefaultChecked(show);

                            // When junkGroups is null or empty, the entry is not added, yet its
                            // size still counts toward totalSize below.
                            if ((activity.junkGroups != null)
                                    && (activity.junkGroups.size() > 0)) {
                                // Categories 1 and 7 are renamed to a fixed string and inserted at
                                // the top of group 0.
                                if ((item.category == 1)
                                        || (item.category == 7)) {
                                    item.packageName = activity
                                            .getString(2131427412);
                                    item.displayName = activity
                                            .getString(2131427412);
                                    ((CategoryGroup) activity.junkGroups.get(0)).insertEntry(entry, 0);
                                } else {
                                    // Category 41 placement in group 0: into an empty group it is
                                    // appended, after a first entry of category 1 or 7 it goes to
                                    // index 1 just below that entry, and otherwise it goes to
                                    // index 0. Items of any other category are appended at the
                                    // end.
                                    if (item.category == 41) {
                                        // When group 0 is empty the entry is simply added.
                                        if (((CategoryGroup) activity.junkGroups.get(0)).getEntries().size() == 0) {
                                            item.packageName = activity
                                                    .getString(2131427367);
                                            item.displayName = activity
                                                    .getString(2131427367);
                                            ((CategoryGroup) activity.junkGroups.get(0)).addEntry(entry);
                                        } else if (((CleanItem) ((CategoryGroup) activity
                                                .junkGroups.get(0))
                                                .getEntries().get(0).getData()).category == 1
                                                || ((CleanItem) ((CategoryGroup) activity
                                                .junkGroups.get(0))
                                                .getEntries().get(0).getData()).category == 7) {
                                            item.packageName = activity
                                                    .getString(2131427367);
                                            item.displayName = activity
                                                    .getString(2131427367);
                                            ((CategoryGroup) activity.junkGroups.get(0)).insertEntry(entry,
                                                    1);
                                        } else {
                                            item.packageName = activity
                                                    .getString(2131427367);
                                            item.displayName = activity
                                                    .getString(2131427367);
                                            ((CategoryGroup) activity.junkGroups.get(0)).insertEntry(entry,
                                                    0);
                                        }
                                    } else {
                                        ((CategoryGroup) activity.junkGroups.get(0))
                                                .addEntry(entry);
                                    }
                                }
                            }

                        }
                        else {
                            ApkEntry entry = new ApkEntry();
                            // Category 1 APK items get a fixed name, and one child entry per scan
                            // result, built by buildJunkItem.
                            if (item.category == 1) {
                                item.displayName = activity
                                        .getString(2131427412);
                                item.packageName = activity
                                        .getString(2131427412);
                                for (ScanResult sr : item.scanResults) {
                                    entry.addChild(JunkCollectionActivity.buildJunkItem(sr));
                                }
                            }
                            boolean shows = true;
                            for (String s : JunkCollectionActivity.junkPaths) {
                                if ((s.equals(item.displayName))) {
                                    shows = false;
                                }
                            }
                            entry.setData(item);
                            // APK entries always start unchecked, whatever their name.
                            entry.setDefaultChecked(false);
                            if ((activity.junkGroups != null)
                                    && (activity.junkGroups.size() > 0)) {
                                ((CategoryGroup) activity.junkGroups.get(0)).addEntry(entry);
                            }

                        }
                        // Every valid item from this case counts toward the total.
                        activity.totalSize += item.size;
                        activity.postSize(activity.totalSize);
                    }
                }
                break;
            case 5:
                Object obj = message.obj;
                break;
            // Results for group 1 start checked. Their size counts only when group 1 exists.
            case 3:
                if (message.obj != null) {
                    CleanItem item = (CleanItem) message.obj;
                    if (item.valid) {
                        ItemEntry entry = new ItemEntry();
                        entry.setData(item);
                        entry.setDefaultChecked(true);
                        if ((activity.junkGroups != null)
                                && (activity.junkGroups.size() > 1)) {
                            ((CategoryGroup) activity.junkGroups.get(1)).addEntry(entry);

                            activity.totalSize += item.size;
                            activity.postSize(activity.totalSize);
                        }

                    }
                }
                break;
            // Results for group 2 carry their item path in the entry's path list. Unlike the other
            // cases, item.valid is not consulted here, and the default check state follows a match
            // against whitelistPaths.
            case 8:
                if (message.obj != null) {
                    CleanItem item = (CleanItem) message.obj;
                    ListEntry entry = new ListEntry();
                    boolean show = true;
                    for (String s : JunkCollectionActivity.whitelistPaths) {
                        if ((s.equals(item.displayName))) {
                            show = false;
                        }
                    }

                    entry.setData(item);
                    entry.setDefaultChecked(show);
                    entry.getPaths().add(item.path);
                    if ((activity.junkGroups != null)
                            && (activity.junkGroups.size() > 2)) {
                        ((CategoryGroup) activity.junkGroups.get(2)).addEntry(entry);
                        activity.totalSize += item.size;
                        activity.postSize(activity.totalSize);
                    }

                }

                break;
            // Results for group 4 need a package name and are merged per package.
            case 7:
                if (message.obj != null) {
                    CleanItem item = (CleanItem) message.obj;
                    if (item.packageName != null) {
                        if (item.valid) {
                            ItemEntry entry = new ItemEntry();
                            entry.setData(item);
                            entry.setDefaultChecked(true);

                            if ((activity.junkGroups != null)
                                    && (activity.junkGroups.size() > 4)) {

                                // Example: group 4 already holds an item for package P of size 10,
                                // and a new P item of size 5 arrives. The existing item becomes 15
                                // and the header size rises by 5, with no second row added. A new
                                // pinned item goes to the top.
                                boolean find = false;
                                for (ItemWrapper child2 : ((CategoryGroup) activity.junkGroups
                                        .get(4)).children) {
                                    // Children of group 4 must have a non-null packageName for
                                    // this equals call. Entries added by this case meet that
                                    // because of the check above.
                                    if (((CleanItem) child2.getData()).packageName
                                            .equals(item.packageName)) {
                                        ((CleanItem) child2.getData()).size += item.size;
                                        find = true;
                                    }
                                }
                                if (!find) {
                                    if (((CleanItem) entry.getData()).pinned) {
                                        ((CategoryGroup) activity.junkGroups.get(4)).insertEntry(
                                                entry, 0);
                                    } else {
                                        ((CategoryGroup) activity.junkGroups.get(4)).addEntry(entry);
                                    }
                                } else {

                                    ((CategoryGroup) activity.junkGroups
                                            .get(4)).getHeader().size += item.size;
                                }
                                activity.totalSize += item.size;
                                activity.postSize(activity.totalSize);
                            }
                        }

                    }

                }
                break;
            // End of scan: the activity finishes its scan state.
            case 6:
                activity.finishScan();
                break;
            // Results for group 3. The default check state follows a match against selectedPaths,
            // and only itemType 2 items are added as entries.
            case 16:
                if (message.obj != null) {
                    CleanItem item = (CleanItem) message.obj;
                    Log.i(LOG_TAG, "EVENT CJ10 CASE 16] add 3 " + message.obj.toString());
                    if (item.valid) {
                        boolean show = true;
                        for (String s : JunkCollectionActivity.selectedPaths) {
                            if ((s.equals(item.displayName))) {
                                show = false;
                            }
                        }

                        if (item.itemType == 2) {
                            ItemEntry entry = new ItemEntry();
                            entry.setData(item);
                            entry.setDefaultChecked(show);
                            if ((activity.junkGroups != null)
                                    && (activity.junkGroups.size() > 3)) {
                                ((CategoryGroup) activity.junkGroups.get(3)).addEntry(entry);
                                Log.i(LOG_TAG, "EVENT CJ10 CASE 16] add SUCCESS ");
                            }
                        }
                        // The size of every valid item counts here, including items not added to
                        // group 3.
                        activity.totalSize += item.size;
                        activity.postSize(activity.totalSize);
                    }
                }
                break;
        }
        JCScanFragment.postScanEvent();
        super.handleMessage(message);
    }

}
