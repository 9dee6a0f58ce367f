package com.ralvanix.clean.common.util;

import android.app.ActivityManager;
import android.content.Context;

import com.ralvanix.clean.common.bean.PackageWhitelist;

import java.util.List;
import java.util.Set;

/** Which packages a boost may kill, and which app is in front. */
public class WhitelistChecker {
    private final Context context;
    /**
     * Starts as the set from buildSafePackageSet, and the constructor adds the defaults into it,
     * so that set must accept additions.
     */
    private final Set<String> whitelist = PackageWhitelist.buildSafePackageSet();

    public WhitelistChecker(Context context) {
        this.context = context;
        whitelist.addAll(PackageLists.getDefaultWhitelist());
    }

    public boolean isWhitelisted(String packageName) {
        return whitelist.contains(packageName);
    }

    /** This app and the system packages. */
    public boolean isProtected(String packageName) {
        // An exact, case-sensitive match; a null name is never protected, since equals and
        // contains both return false for it.
        return context.getPackageName().equals(packageName) || SystemPackages.getPackages().contains(packageName);
    }

    /** The process in front, or "" when none is known. */
    public String getForegroundPackage() {
        List<ActivityManager.RunningAppProcessInfo> list =
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (list != null) {
            for (ActivityManager.RunningAppProcessInfo info : list) {
                // The first foreground entry in list order wins, and it is a process name, which
                // need not equal a package name.
                if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) return info.processName;
            }
        }
        // An empty string rather than null, so callers can compare without a null check.
        return "";
    }
}
