/*
 * Builds an AppInfo protobuf from app details, per-network show counts, device data and
 * preferences, posts it over HTTP, and parses the reply as a ScanResult. Each reply item is stored
 * as a Ggcl row. InterstitialAdManager later queries these rows for placement tags and for the
 * network order. Scalar reply fields and per-position intervals go to AdStatistics settings and to
 * the owner's SharedPreferences. Everything runs inside run on this thread; any exception is
 * printed and ends the run early.
 */
package com.ralvanix.clean.proto;

import android.content.SharedPreferences;

import com.ralvanix.clean.common.CountryHelper;
import com.ralvanix.clean.common.HttpRequest;
import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.common.util.DeviceUtils;
import com.ralvanix.clean.gg.database.Ggcl;
import com.ralvanix.clean.gg.database.OrmDBHelper;
import com.google.protobuf.nano.MessageNano;

// Reports the device and app state to the server and stores the returned ad configuration.
class ConfigSyncThread extends Thread {
    /**
     * Supplies appContext, prefs and prefsName for the request and for storing the reply.
     */
    final FloatingManager owner;

    ConfigSyncThread(FloatingManager fm) {
        this.owner = fm;
    }

    @Override
    public void run() {
        try {
            AppInfo reqInfo = new AppInfo();
            reqInfo.label = AdStatistics.getLabel();
            reqInfo.versionName = AdStatistics.getVersionName();
            reqInfo.packageName = AdStatistics.getPackageName();
            reqInfo.path = AdStatistics.getPath();
            reqInfo.signature = owner.prefsName;
            reqInfo.facebookShows = AdStatistics.getShowCount("facebook");
            reqInfo.admobShows = AdStatistics.getShowCount("admob");
            // The counts are cleared once they are copied into the request and before the post, so
            // the next report starts counting from zero.
            AdStatistics.clearShowCounts();
            reqInfo.size = AdStatistics.getFirstReport(owner.appContext);
            // A stored first-report value of 0 is what the end of run replaces with the server's
            // totalBytes, and that case sets isSystem to true.
            if (reqInfo.size == 0) {
                reqInfo.isSystem = true;
            } else {
                reqInfo.isSystem = false;
            }
            reqInfo.detail = new DeviceInfo();
            reqInfo.detail.cpuAbi = DeviceUtils.getCpuAbi();
            CountryHelper countryInfo = new CountryHelper(owner.appContext);
            // The country code from CountryHelper is what gets sent in the field named macAddress.
            reqInfo.detail.macAddress = countryInfo.getCountry();
            reqInfo.flags = new Flags();
            reqInfo.flags.boostCharging = (Boolean)AdStatistics.getPreference(owner.appContext, "config", "boost_charging", Boolean.class, false);
            reqInfo.floating = owner.prefs.getBoolean("floating", false);
            reqInfo.isRunning = AdStatistics.isServiceRunning(owner.appContext);

            byte[] reqData = MessageNano.toByteArray(reqInfo);
            HttpRequest req = new HttpRequest(owner.appContext, "http://m.service.example/ibb/api/7", reqData);
            // If the post or the parse below throws, the catch ends the run and none of the
            // settings below are written.
            byte[] resData = req.postData();
            ScanResult scanResult = new ScanResult();
            // mergeFrom fills the given message from the reply bytes and returns it.
            scanResult = MessageNano.mergeFrom(scanResult, resData);
            if ((scanResult != null) && (scanResult.items.length > 0)) {
                int len = scanResult.items.length;
                // One Ggcl instance is refilled with each item's values before that item's insert.
                Ggcl ggcl = new Ggcl();
                for (int i = 0; i < len; i++) {
                    Item item = scanResult.items[i];
                    ggcl.tag = item.tag;
                    ggcl.position = item.position;
                    ggcl.style = item.style;
                    ggcl.partner = item.partner;
                    ggcl.priority = item.priority;
                    // The key joins position, partner and style as text, e.g. 5, 4 and 2 give
                    // "542".
                    ggcl.key = "" + ggcl.position + ggcl.partner + ggcl.style;
                    OrmDBHelper.getHelper().getGgclDao().insert(ggcl);
                }
            }

            if (scanResult != null) {
                boolean enabled = scanResult.enabled;
                AdStatistics.setScheduleEnabled(owner.appContext, enabled);
                // The long reply fields are narrowed to int before they are stored.
                AdStatistics.setScheduleOpen(owner.appContext, (int)scanResult.startTime);
                AdStatistics.setScheduleClose(owner.appContext, (int)scanResult.endTime);
                AdStatistics.setCleanOffered(owner.appContext, scanResult.finished);
                AdStatistics.setLockMode(owner.appContext, (int)scanResult.elapsed);
                AdStatistics.setTimestamp(owner.appContext, (int)scanResult.timestamp);
                // Only a true value is written, so a reply with floating false leaves an earlier
                // stored true in place.
                if (scanResult.floating) { // field 10: the floating window switch
                    SharedPreferences.Editor editor = owner.prefs.edit();
                    editor.putBoolean("floating", scanResult.floating);
                    editor.commit();
                }

                AdStatistics.setCancelled(owner.appContext, scanResult.cancelled);
            }
            if ((scanResult != null) && (scanResult.entries.length > 0)) {
                int len = scanResult.entries.length;
                for (int i = 0; i < len; i++) {
                    Counters counter = scanResult.entries[i];
                    // Each entry stores an interval in seconds for its position; a later entry
                    // with the same position is applied after an earlier one.
                    AdStatistics.setAdInterval(owner.appContext, counter.position, counter.seconds);
                }
            }
            // The first-report value is written only while it is still 0, so later replies do not
            // change it; the next run reads it into reqInfo.size.
            if ((scanResult != null) && (AdStatistics.getFirstReport(owner.appContext) == 0)) {
                AdStatistics.setFirstReport(owner.appContext, scanResult.totalBytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
