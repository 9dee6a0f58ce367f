/*
 * Ends a boost on the main thread. It gathers the selected entries of the activity's displayList,
 * clearing the clipboard for the clipboard entry, and stores them in
 * CleanApplication.lastBoostItems. It then updates counters and the last boost time in
 * preferences, opens AutoCleanFinishAct with the totals and launch extras, posts a ListHolder with
 * the items and finishes the activity. run only calls collectSelectedItems, which ends in
 * saveAndFinish.
 */
package com.ralvanix.clean.auto;

import android.content.Intent;
import android.content.SharedPreferences;

import com.ralvanix.clean.common.bean.ListHolder;
import com.ralvanix.clean.common.util.BoostCounter;
import com.ralvanix.clean.common.util.SizeFormatter;
import com.ralvanix.clean.common.util.StringUtils;
import com.ralvanix.clean.main.CleanApplication;
import com.ralvanix.clean.common.model.ScanResult;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

class BoostResultTask implements Runnable {
    final AutoCleanAct activity;

    BoostResultTask(AutoCleanAct activity) {
        this.activity = activity;
    }

    /**
     * Appends a unit to SizeFormatter's value: unit index 2 gives MB, 3 gives GB and anything else
     * KB.
     */
    protected String formatSize(int paramint) {
        if (paramint == 0)
            paramint = (int) (System.currentTimeMillis() % 50L * 1048576L * 2L);

        String str1 = "" + SizeFormatter.formatValue(paramint);
        switch (SizeFormatter.getUnitIndex(paramint)) {
            case 2:
                str1 = str1 + "MB";
                break;
            case 3:
                str1 = str1 + "GB";
                break;
            default:
                str1 = str1 + "KB";
                break;
        }

        return str1;
    }

    public void saveAndFinish() {

        // The shared list is emptied and reused when it exists, and created only when null.
        if (CleanApplication.lastBoostItems == null) {
            CleanApplication.lastBoostItems = new ArrayList<>();
        } else {
            CleanApplication.lastBoostItems.clear();
        }
        CleanApplication.lastBoostItems.addAll(activity.selectedItems);

        CleanApplication.instance.onBoostFinished();
        Locale locale = activity.getResources().getConfiguration().locale;
        // The boost counter is bumped only when it is enabled and the device language is not "in".
        if (BoostCounter.isEnabled(activity) && !"in".equals(locale.getLanguage())) {
            BoostCounter.setCount(activity, BoostCounter.getCount(activity) + 1);
        }
        SharedPreferences.Editor editor = activity.appInstanceCopy.getPrefs().edit();
        long value = System.currentTimeMillis();
        editor.putLong("lasttime_mem_boost", value);
        editor.commit();
        SharedPreferences localSharedPreferences = activity.appInstanceCopy.getPrefs();
        // show_dialog_number is read with a default of 0 and stored plus one on each boost.
        localSharedPreferences.edit().putInt("show_dialog_number", localSharedPreferences.getInt("show_dialog_number", 0) + 1).commit();
        Intent intent = new Intent(activity, AutoCleanFinishAct.class);
        intent.putExtra("result_mode", 1);
        intent.putExtra("boostResult", activity.totalBytes);
        intent.putExtra("fromDeviceInfo", activity.deviceInfoSource);
        intent.putExtra("fromWarning", activity.warningSource);
        String sizeString = formatSize(activity.totalSize);
        intent.putExtra("size", sizeString);
        intent.putExtra("quick_battery_delay_boost", activity.quickBoost);
        if (!StringUtils.isEmpty(activity.fromSource)) {
            intent.putExtra("from", activity.fromSource);
        }
        // CLEAR_TOP removes activities above an existing finish screen in the task instead of
        // stacking a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // Mode 1 sends the same selectedItems list that was saved above.
        EventBus.getDefault().post(new ListHolder(activity.selectedItems, 1));
        activity.finish();
    }

    public void collectSelectedItems() {
        ArrayList<ScanResult> selectedList = new ArrayList<>();
        for (int i = 0; i < activity.displayList.size(); i++) {
            if (activity.displayList.get(i).selected) {
                // Entries marked ready stand for clipboard text, so they clear the clipboard
                // instead of joining selectedItems.
                if (activity.displayList.get(i).ready) {
                    activity.clearClipboard();
                } else {
                    ScanResult selectedItem = activity.displayList.get(i);
                    activity.selectedItems.add(selectedItem);
                }
            }
        }
            saveAndFinish();
    }

    public void run() {
        collectSelectedItems();
    }
}
