/*
 * Singleton, created from CleanLocalService, that scans running processes and services and stops
 * packages on request, driven by EventBus events once registerBus() has run. A ScanEndEvent starts
 * a scan unless one is running. scanProcesses fills items, labels and pids, then scanServices
 * reads those sets to tell which services are already covered. Each kept entry is posted as a
 * ProviderHolder and progress as an IntPair. A ReservedTwo event stops a running scan early. A
 * ListHolder event picks a kill strategy by its kind.
 */
package com.ralvanix.clean.memboost.process;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.os.SystemClock;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.ralvanix.clean.common.CleanLocalService;
import com.ralvanix.clean.common.bean.CodeHolder;
import com.ralvanix.clean.common.bean.PackageWhitelist;
import com.ralvanix.clean.common.bean.IndexHolder;
import com.ralvanix.clean.common.bean.IntPair;
import com.ralvanix.clean.common.bean.ListHolder;
import com.ralvanix.clean.common.bean.ProviderHolder;
import com.ralvanix.clean.common.bean.ReservedTwo;
import com.ralvanix.clean.common.util.MemoryUtils;
import com.ralvanix.clean.common.util.PackageLists;
import com.ralvanix.clean.common.util.SystemPackages;
import com.ralvanix.clean.common.util.WhitelistChecker;
import com.ralvanix.clean.common.model.ScanResult;
import com.ralvanix.clean.jc.data.HiddenAppRegistry;
import com.ralvanix.clean.jc.model.AsyncEvent;
import com.ralvanix.clean.jc.model.RefreshEvent;
import com.ralvanix.clean.jc.model.ScanEndEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProcessManager {
    //委托的主类
    private CleanLocalService service;
    /**
     * Static and shared with the static helpers; each method that uses it first fills it from a
     * context if it is still null.
     */
    private static ActivityManager activityManager;
    private PackageManager mPgManager;

    private Set<String> whiteList = new HashSet<String>(); //白名单缓存数据
    private Set<String> mScreenOffWhiteList = new HashSet<String>();

    /**
     * Replaced on each scan with the service's whitelist. A name in it is scanned even when
     * protected and is never flagged excluded.
     */
    private Set mHistoryList = new HashSet();
    /**
     * Important packages from PackageLists; scanned entries whose name is in this set are marked
     * important.
     */
    private Set mForbiddenlist = new HashSet();
    private Set<String> mSpecialLanguageApps = new HashSet<String>();

    /**
     * Maps a package name to the time it was last stopped, in ms, stored as a Double.
     */
    private HashMap mKilledTime = new HashMap();

    //正在扫描
    private boolean stillscan = false;

    /*------------------进程和服务*-----------*-----------*-------------------*-------------------*/
    private List mAllProcess;
    private List mAllService;
    /**
     * Processes and services kept by the current scan; killProcessByPid looks pids up here.
     */
    private ArrayList<ProcessItem> items = new ArrayList<ProcessItem>();
    /**
     * Labels of kept entries; together with pids, scanServices uses them to spot services of
     * processes already listed.
     */
    private Set<String> labels = new HashSet<String>();

    //扫描到的值
    private Set<String> pids = new HashSet<String>();
    //正在扫描的值
    private int currentCount = 0;
    private int maxCount = 0;
    //服务items
    private ArrayList<ProcessItem> serviceitems = new ArrayList<ProcessItem>();

    /**
     * Time of the last markKillTime call; 0 until the first call.
     */
    private long lastQuickKillTime = 0;

    private static ProcessManager instance = null;

    /**
     * Builds the whitelist from the safe package set plus the launcher, and the forbidden list
     * from the important packages.
     */
    private ProcessManager(CleanLocalService context) {
        service = context;
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        mSpecialLanguageApps = PackageLists.getDefaultWhitelist();
        whiteList = PackageWhitelist.buildSafePackageSet();

        // getHomePackage gives null when no launcher resolves, so the whitelist then gets no
        // launcher entry.
        String homePackage = getHomePackage(context);
        if (homePackage != null) {
            whiteList.add(homePackage);
        }

        mForbiddenlist = PackageLists.getImportantPackages(context);
    }

    /**
     * Not synchronized. The first caller's service is kept and later arguments are ignored until
     * release() clears the instance.
     */
    public static ProcessManager getInstance(CleanLocalService context) {
        if (instance != null)
            return instance;
        instance = new ProcessManager(context);
        return instance;
    }

    public static List getRunningServices(Context context) {
        if (activityManager == null) {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        // Integer.MAX_VALUE asks for as many running services as the system will return.
        return activityManager.getRunningServices(Integer.MAX_VALUE);
    }

    /**
     * 根据PID杀死进程
     *
     * @param pid
     */
    private void killProcessByPid(int pid) {
        // Works in three passes. First it finds the scanned process with this pid, stops its
        // package and keeps its label. Then it stops every service item with that label, then
        // every service item with the same pid. Each stop tries restartPackage, then the hidden
        // forceStopPackage through reflection, then killProcessByName and killBackgroundProcesses.
        // Only the service passes record a kill time.
        if (activityManager == null)
            activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = null;
        String label = null;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getPid() == pid) {
                packageName = items.get(i).getPackageName();
                // Entries without a package name are passed over and the search goes on.
                if (packageName == null)
                    continue;
                if (packageName.length() == 0)
                    continue;
                // Any failure of these calls is swallowed, so the kill steps after the try block
                // still run.
                try {
                    activityManager.restartPackage(packageName);
                    Method method = activityManager.getClass().getDeclaredMethod("forceStopPackage", String.class);
                    method.setAccessible(true);
                    method.invoke(activityManager, packageName);
                } catch (Exception e) {
                }
                killProcessByName(packageName);
                activityManager.killBackgroundProcesses(packageName);
                label = items.get(i).getLabel();
                // Stops at the first match, so only one process entry is handled per pid.
                break;
            }
        }
        // A missing or empty label skips the label pass. Services whose label failed to load are
        // stored as "" and are never matched here.
        if (label != null && !label.isEmpty()) {
            for (int j = 0; j < serviceitems.size(); j++) {
                if (serviceitems.get(j).getLabel().equals(label)) {
                    packageName = serviceitems.get(j).getPackageName();
                    if (packageName == null)
                        continue;
                    if (packageName.length() == 0)
                        continue;
                    try {
                        markKillTime(packageName);
                        activityManager.restartPackage(packageName);
                        Method method = activityManager.getClass().getDeclaredMethod("forceStopPackage", String.class);
                        method.setAccessible(true);
                        method.invoke(activityManager, packageName);
                    } catch (Exception e) {
                    }
                    killProcessByName(packageName);
                    activityManager.killBackgroundProcesses(packageName);
                }
            }
        }
        for (int i = 0; i < serviceitems.size(); i++) {
            if (serviceitems.get(i).getPid() == pid) {
                packageName = serviceitems.get(i).getPackageName();
                if (packageName == null)
                    continue;
                if (packageName.length() == 0)
                    continue;
                try {
                    markKillTime(packageName);
                    activityManager.restartPackage(packageName);
                    Method method = activityManager.getClass().getDeclaredMethod("forceStopPackage", String.class);
                    method.setAccessible(true);
                    method.invoke(activityManager, packageName);
                } catch (Exception e) {
                }
                killProcessByName(packageName);
                activityManager.killBackgroundProcesses(packageName);
            }
        }

    }

    /**
     * 执行杀进程请求
     *
     * @param e
     */
    private void executeKillRequest(ListHolder e) {
        // A true flag makes the request do nothing.
        boolean flag = e.isFlag();
        try {
            if (!flag) {
                // Kind picks the target. Kinds 0 and 10 kill by the pid from getType(). Kind 1
                // stops the label of each ScanResult. Kind 2 stops the single package from
                // getText(). Kind 3 stops each name from getNames(). Any other kind does nothing.
                switch (e.getKind()) {
                    case 0://根据进程ID准确的杀死进程
                        killProcessByPid(e.getType());
                        break;
                    case 1://根据包名强制停止进程
                        // The event's items are copied first, and the loop walks the copy.
                        ArrayList scanAppsList = new ArrayList();
                        scanAppsList.addAll(e.getItems());
                        for (int i = 0; i < scanAppsList.size(); i++) {
                            ScanResult item = (ScanResult) scanAppsList.get(i);
                            // Each stop waits 5 ms first, so 100 items add at least 500 ms.
                            Thread.sleep(5);
                            // ScanResult.label is passed as the package name.
                            forceStopPackage(item.label);
                        }
                        break;
                    case 2://根据包名强制停止进程
                        forceStopPackage(e.getText());
                        break;
                    case 3:
                        List<String> periodList = new ArrayList<String>(e.getNames());
                        for (int i = 0; i < periodList.size(); i++) {
                            String packg = periodList.get(i);
                            Thread.sleep(5);
                            forceStopPackage(packg);
                        }
                        break;
                    case 10://根据进程ID准确的杀死进程
                        killProcessByPid(e.getType());
                        break;
                }
            }
        } catch (Exception localThrowable) {
        }
    }

    /**
     * Resolves the default activity for a MAIN intent in the HOME category. Returns null for a
     * null context, for no match, or when the match belongs to the "android" package.
     */
    public static String getHomePackage(Context context) {
        String homePackage = null;
        if (context != null) {
            Intent localIntent = new Intent(Intent.ACTION_MAIN);
            localIntent.addCategory(Intent.CATEGORY_HOME);
            PackageManager pm = context.getPackageManager();
            ResolveInfo resolveInfo = pm.resolveActivity(localIntent, 0);
            if ((resolveInfo != null) && (resolveInfo.activityInfo != null) && !resolveInfo.activityInfo.packageName.equals("android")) {
                homePackage = resolveInfo.activityInfo.packageName;
            }
        }
        return homePackage;
    }

    /**
     * Package names from HiddenAppRegistry, as a set. Scanned entries with these names are flagged
     * excluded unless they are in mHistoryList.
     */
    public static Set<String> getAutoStartPackages(Context context) {
        HiddenAppRegistry registry = HiddenAppRegistry.get(context);
        List packageNames = registry.getPackageNames();
        return new HashSet<String>(packageNames);

    }

    /**
     * Same stop sequence as killProcessByPid but for one given package, and no kill time is
     * recorded.
     */
    private void forceStopPackage(String packageName) {
        if (activityManager == null)
            activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);

        try {
            activityManager.restartPackage(packageName);
            Method method = activityManager.getClass().getDeclaredMethod("forceStopPackage", String.class);
            method.setAccessible(true);
            method.invoke(activityManager, packageName);
        } catch (Exception e) {
        }
        // killProcessByName compares process names exactly, so only a process named exactly like
        // the package is signalled.
        killProcessByName(packageName);
        activityManager.killBackgroundProcesses(packageName);
    }

    /**
     * Packages that a scan skips. These are the white lists, system packages, this app, the
     * launcher and every installed input method.
     */
    public static Set<String> getProtectedPackages(Context context) {
        HashSet localHashSet = new HashSet();
        localHashSet.addAll(PackageWhitelist.buildSafePackageSet());
        localHashSet.addAll(PackageLists.getDefaultWhitelist());
        localHashSet.addAll(SystemPackages.getPackages());
        localHashSet.add(context.getPackageName());
        String str = getHomePackage(context);
        if (str != null) {
            localHashSet.add(str);
        }
        // "input_method" is the input method service name. A null list returns the set without any
        // input methods.
        List localList = ((InputMethodManager) context.getSystemService(
                "input_method")).getInputMethodList();
        if (localList == null) {
            return localHashSet;
        }
        for (int i = 0; i < localList.size(); i++) {
            InputMethodInfo localInputMethodInfo = (InputMethodInfo) localList.get(i);
            localHashSet.add(localInputMethodInfo.getPackageName());
        }
        return localHashSet;
    }

    /**
     * Called from the finally block of each scan, so it is posted even when the scan throws.
     */
    public void postCleanStart() {
        EventBus.getDefault().post(new CodeHolder(1));
    }

    /**
     * 根据进程名杀死进程
     *
     * @param processName
     */
    public void killProcessByName(String processName) {
        if (activityManager == null) {
            activityManager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
        }

        // Only processes from getRunningAppProcesses are checked. The first exact name match gets
        // SIGKILL and the loop stops.
        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            if (appProcess.processName.equals(processName)) {
                Process.sendSignal(appProcess.pid, Process.SIGNAL_KILL);
                break;
            }
        }

    }

    /**
     * 扫描进程
     *
     * @param autoStartPackages
     * @param blackList
     */
    public void scanProcesses(Set<String> autoStartPackages, Set<String> blackList) {
        // Clears results from the last scan. labels is cleared below, and serviceitems is cleared
        // by scanServices.
        pids.clear();
        items.clear();

        mAllProcess = getRunningProcesses(service);
        currentCount = 0;
        maxCount = mAllProcess.size();
        // Progress is posted as IntPair(current, max), starting at (0, n) before the loop.
        EventBus.getDefault().post(new IntPair(currentCount, maxCount));

        if (!labels.isEmpty())
            labels.clear();
        mPgManager = service.getPackageManager();
        // The loop ends early once stillscan turns false. The count grows and is posted before any
        // skip, so it reflects how many processes were examined.
        for (int i = 0; i < mAllProcess.size() && stillscan; i++) {
            currentCount++;
            EventBus.getDefault().post(new IntPair(currentCount, maxCount));
            int pid = ((ActivityManager.RunningAppProcessInfo) mAllProcess.get(i)).pid;
            try {
                // The process name is looked up as a package name. Processes whose name is no
                // installed package, such as secondary processes with a suffix, throw
                // NameNotFoundException and are skipped.
                ApplicationInfo info = mPgManager.getApplicationInfo(((ActivityManager.RunningAppProcessInfo) mAllProcess.get(i)).processName, 0);
                ProcessItem item = new ProcessItem();
                String name = ((ActivityManager.RunningAppProcessInfo) mAllProcess.get(i)).processName;

                // Protected names are skipped unless they are in mHistoryList.
                if ((blackList.contains(name)) && (!mHistoryList.contains(name))) {
                    continue;
                }

                item.setPackageName(name);
                long m = MemoryUtils.getProcessMemory(service, pid);
                // Entries for which MemoryUtils.getProcessMemory reports less than 1024 are
                // dropped without being posted.
                if (m >= 1024) {
                    String label = info.loadLabel(mPgManager).toString();
                    item.setLabel(label);
                    item.setPid(pid);
                    item.setMemory(m);
                    item.setImportant(mForbiddenlist.contains(name));
                    // Auto-start packages are kept but flagged excluded, again unless they are in
                    // mHistoryList.
                    if ((autoStartPackages.contains(name)) && (!mHistoryList.contains(name))) {
                        item.setExcluded(true);
                    }

                    labels.add(label);
                    if (System.currentTimeMillis() - lastQuickKillTime < 25000L) {
                        try {
                            double time = (Double) this.mKilledTime.get(name);
                        } catch (Exception e) {
                        }
                        in_mKilledList:
                        {
                            long now = System.currentTimeMillis();
                        }
                    }
                    // Recording the pid and label makes scanServices treat a service with the same
                    // label and pid as already listed. Such a service goes only into serviceitems.
                    pids.add(String.valueOf(pid));
                    EventBus.getDefault().post(new ProviderHolder(item));
                    // Each kept entry posts progress as complete, then the next pass posts the
                    // real count again. With 10 processes and an entry kept at step 3, the posts
                    // are (3,10), (10,10), then (4,10).
                    EventBus.getDefault().post(new IntPair(maxCount, maxCount));
                    items.add(item);
                }
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
        }
    }

    public void registerBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Records a package's stop time and the global last-stop time. A repeated key ends up with the
     * newer time.
     */
    public void markKillTime(String key) {
        if (mKilledTime.containsKey(key)) {
            mKilledTime.remove(key);
        }
        mKilledTime.put(key, (double) System.currentTimeMillis());
        lastQuickKillTime = System.currentTimeMillis();
    }

    /**
     * Must run after scanProcesses, because it relies on that scan's labels and pids. It walks the
     * running services in order and stops once stillscan turns false.
     */
    public void scanServices(Set<String> autoStartPackages, Set<String> blacklist) {
        serviceitems.clear();
        mAllService = getRunningServices(service);
        for (ActivityManager.RunningServiceInfo ai : (List<ActivityManager.RunningServiceInfo>) mAllService) {
            if (!stillscan) {
                break;
            }
            int pid = ai.pid;
            String packageName = ai.service.getPackageName();
            // Services without a package name, or with an empty one, are skipped.
            if (packageName == null)
                continue;

            if (packageName.length() == 0)
                continue;

            // As with processes, protected packages are skipped unless they are in mHistoryList.
            if (blacklist.contains(packageName) && (!mHistoryList.contains(packageName))) {
                continue;
            }

            if (mPgManager == null) {
                mPgManager = service.getPackageManager();
            }
            ApplicationInfo info;
            try {
                info = mPgManager.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException nnfe) {
                nnfe.printStackTrace();
                continue;
            }
            ProcessItem item = new ProcessItem();
            String label = null;
            try {
                label = info.loadLabel(mPgManager).toString();
            } catch(Exception e){
                label = "";
            }
            item.setPid(pid);
            item.setLabel(label);
            item.setPackageName(packageName);
            // A service whose label and pid were both recorded already goes only to serviceitems,
            // for later kills, and is not posted. Both must match, so the same label with another
            // pid is treated as a new entry.
            if (labels.contains(label) && pids.contains(String.valueOf(pid))) {
                serviceitems.add(item);
                continue;
            }
            // New services under 1024 are dropped from both lists. Kept ones join items and pids,
            // so a later service in the same process with the same label takes the branch above.
            long m = MemoryUtils.getProcessMemory(service, pid);
            if (m >= 1024) {
                item.setMemory(m);
                pids.add(String.valueOf(pid));
                item.setImportant(mForbiddenlist.contains(packageName));
                if ((autoStartPackages.contains(packageName)) && (!mHistoryList.contains(packageName))) {
                    item.setExcluded(true);
                }
                labels.add(label);
                items.add(item);
                if (System.currentTimeMillis() - lastQuickKillTime < 25000L) {
                    try {
                        double time = (Double) this.mKilledTime.get(packageName);
                    } catch (Exception e) {
                    }
                    in_mKilledlist :
                    {
                        long now = System.currentTimeMillis();
                    }
                }
                EventBus.getDefault().post(new ProviderHolder(item));
            }

        }
    }

    /**
     * Clears the singleton so the next getInstance builds a new one, and stops event delivery to
     * this object.
     */
    public void release() {
        instance = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Not static, but it fills the static activityManager from the given context when it is unset.
     */
    public List getRunningProcesses(Context context) {
        if (activityManager == null) {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        return activityManager.getRunningAppProcesses();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ReservedTwo e) {
        // Clearing stillscan makes both scan loops stop at their next check. The ScanEndEvent
        // handler's finally block still posts the end events.
        if (stillscan) {
            stillscan = false;
        }
    }

    /**
     * 杀进程事件
     *
     * @param e
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ListHolder e) {
        // Every kill request first waits 1.5 s on its own async thread.
        SystemClock.sleep(1500);
        // Kinds other than 3 read the foreground package before and after the kill, then wait 50
        // ms more. Kind 3 runs the kill directly.
        if (e.getKind() != 3) {
            long st = System.currentTimeMillis();
            WhitelistChecker whitelistChecker = new WhitelistChecker(service);
            String topPkgName = whitelistChecker.getForegroundPackage();
            try {
                executeKillRequest(e);
                String nowTopPkgName = whitelistChecker.getForegroundPackage();
                if (!nowTopPkgName.equals(topPkgName)
                        && nowTopPkgName.equals("com.cougarmobi.clean")) {
                    long time = System.currentTimeMillis() - st;
                }
                SystemClock.sleep(50);
            } catch (Exception localThrowable) {
            }

        } else {
            executeKillRequest(e);
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(RefreshEvent e) {
        // Answers each RefreshEvent, such as those ServiceWaitTask posts every 200 ms, with an
        // AsyncEvent.
        EventBus.getDefault().post(new AsyncEvent());
    }

    /**
     * 扫描进程事件
     *
     * @param e
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(ScanEndEvent e) {
        // A ScanEndEvent that arrives while stillscan is already set is ignored.
        if (!stillscan) {
            stillscan = true;
            try {
            Set<String> autoStartPackages = getAutoStartPackages(service);
            Set<String> blackList = getProtectedPackages(service);

            // The whitelist is read fresh for each scan, so changes take effect on the next one.
            mHistoryList = new HashSet(service.getWhitelist());

            // Processes must be scanned before services, because scanServices uses the labels and
            // pids gathered here.
            scanProcesses(autoStartPackages, blackList);
            scanServices(autoStartPackages, blackList);
            } finally {
            // The finally block posts the end events and clears stillscan even when a scan throws,
            // so a later ScanEndEvent can start a new scan.
            postCleanStart();
            EventBus.getDefault().post(new IndexHolder(2));
            stillscan = false;
            }
        }
    }
}
