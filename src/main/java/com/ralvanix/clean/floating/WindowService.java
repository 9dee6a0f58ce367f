/*
 * Service that shows a floating memory-usage button over other apps, with a radial menu of three
 * sub buttons. The first onStartCommand builds the views and starts a Timer whose
 * MemoryRefreshTask fires every 500 ms, and later start commands reuse both. fabButton and
 * radialMenu are package-visible so the refresh task, updater and click listeners in this package
 * can reach them. mainHandler is built on the thread that creates the service and gives them a way
 * back to that thread. onDestroy cancels the timer and removes the button.
 */
package com.ralvanix.clean.floating;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvanix.clean.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class WindowService extends Service {

    FloatingActionButton fabButton;
    RadialMenu radialMenu;

    Handler mainHandler = new Handler();

    private final IBinder binder = new LocalBinder(this);

    /**
     * Static cache filled by the first getActivityManager call and shared by every later caller.
     */
    private static ActivityManager activityManager;

    private Timer refreshTimer;
    private WindowManager.LayoutParams overlayParams;
    private WindowManager windowManager;

    /**
     * Returns the used share of RAM as a whole percent such as "60%", or the fixed fallback string
     * when /proc/meminfo cannot be read.
     */
    public static String getMemoryUsage(Context context) {
        try {
            FileReader pReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(pReader, 2048);
            // Only the first line is read, which in /proc/meminfo is the MemTotal line in kB.
            String str0 = bufferedReader.readLine();
            int index0 = str0.indexOf("MemTotal:");
            String substring = str0.substring(index0);
            bufferedReader.close();
            // Stripping every non-digit leaves the kB figure, so "MemTotal: 3000000 kB" becomes
            // 3000000.
            long total = Integer.parseInt(substring.replaceAll("\\D+", ""));
            // availMem is in bytes, and dividing by 1024 puts it in kB to match total.
            long available = getAvailableMemory(context) / 1024;
            // Used share truncated to an int: a total of 3000000 kB with 1200000 kB available
            // gives 1800000 / 3000000 * 100 = 60.
            int result = (int) ((float) (total - available) / total * 100);
            StringBuilder sb = new StringBuilder();
            sb.append(result);
            sb.append("%");
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "悬浮窗";
    }

    /**
     * True when the top task's top activity belongs to any package that answers the HOME intent.
     */
    final boolean isLauncherInForeground() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        if (list != null && list.size() > 0 && getHomePackageNames().contains(list.get(0).topActivity.getPackageName())) {
            return true;
        }
        return false;
    }

    private static long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        getActivityManager(context).getMemoryInfo(mi);
        return mi.availMem;
    }

    private List<String> getHomePackageNames() {
        List<String> list = new ArrayList<String>();
        PackageManager pm = getPackageManager();
        Intent myIntent = new Intent(Intent.ACTION_MAIN);
        myIntent.addCategory(Intent.CATEGORY_HOME);
        // MATCH_DEFAULT_ONLY keeps only activities that also accept CATEGORY_DEFAULT.
        List<ResolveInfo> resolveList = pm.queryIntentActivities(myIntent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo i : resolveList) {
            list.add(i.activityInfo.packageName);
        }
        return list;
    }

    private static ActivityManager getActivityManager(Context context) {
        if (activityManager == null) {
            activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        return activityManager;
    }

    final void createFloatingViews() {
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        TextView memoryTextView = new TextView(this);
        // A fixed 100 by 100 pixel content area, centered in the button by attachContent.
        FrameLayout.LayoutParams fabContentParams = new FrameLayout.LayoutParams(100, 100);
        memoryTextView.setText(getMemoryUsage(this));
        memoryTextView.setTextColor(getResources().getColor(R.color.white));
        memoryTextView.setTextSize(14.0f);
        memoryTextView.setGravity(Gravity.CENTER);
        overlayParams = FabBuilder.createDefaultParams(this);
        // Built as a system overlay, so it needs SYSTEM_ALERT_WINDOW; gravity 3 maps to
        // RIGHT|CENTER_VERTICAL when that permission is granted, and the button adds itself to the
        // window during build.
        fabButton = new FabBuilder(this).setSystemOverlay(true).setContent(memoryTextView, fabContentParams)
                .setRootParams(overlayParams).setIconStyle(1).setGravity(3).build();

        // One builder is reused for all three sub buttons, and each build takes the content set
        // just before it.
        SubButtonBuilder builder = new SubButtonBuilder(this);
        ImageView boostImage = new ImageView(this);
        ImageView cleanImage = new ImageView(this);
        ImageView stopImage = new ImageView(this);

        boostImage.setImageDrawable(getResources().getDrawable(R.drawable.boost_speed_backgroud));
        cleanImage.setImageDrawable(getResources().getDrawable(R.drawable.v10_whiteicons_clean));
        stopImage.setImageDrawable(getResources().getDrawable(R.drawable.v10_whiteicons_feedback));

        SubButton boostSubButton = builder.setContent(boostImage).setPosition(3)
                .build();
        SubButton cleanSubButton = builder.setContent(cleanImage).build();
        SubButton stopSubButton = builder.setContent(stopImage).build();

        // Angles are in degrees, and each branch spans a 90-degree arc: 270 to 360 for a button on
        // the left edge and 180 to 270 otherwise, with the same three sub buttons in the same
        // order.
        if (fabButton.isOnLeftEdge()) {
            radialMenu = new RadialMenuBuilder(this, true).addSubButton(boostSubButton,
                    boostSubButton.getLayoutParams().width, boostSubButton.getLayoutParams().height)
                    .addSubButton(cleanSubButton, cleanSubButton.getLayoutParams().width,
                            cleanSubButton.getLayoutParams().height).addSubButton(stopSubButton,
                            stopSubButton.getLayoutParams().width, stopSubButton.getLayoutParams().height)
                    .setStartAngle(270).setEndAngle(360).setMainButton(fabButton).build();
        } else {
            radialMenu = new RadialMenuBuilder(this, true).addSubButton(boostSubButton,
                    boostSubButton.getLayoutParams().width, boostSubButton.getLayoutParams().height)
                    .addSubButton(cleanSubButton, cleanSubButton.getLayoutParams().width,
                            cleanSubButton.getLayoutParams().height).addSubButton(stopSubButton,
                            stopSubButton.getLayoutParams().width, stopSubButton.getLayoutParams().height)
                    .setStartAngle(180).setEndAngle(270).setMainButton(fabButton).build();
        }

        // Listeners are attached after the menu is built, and each one receives this service.
        cleanSubButton.setOnClickListener(new CleanButtonListener(this));
        stopSubButton.setOnClickListener(new StopButtonListener(this));
        boostSubButton.setOnClickListener(new OpenScreenListener(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns the LocalBinder without creating the floating views, which exist only
        // after onStartCommand.
        return binder;
    }

    @Override
    public void onDestroy() {
        // A service that was only bound never created the timer or the views.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if (fabButton != null) {
            radialMenu.close(false);
            windowManager.removeView(fabButton);
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // refreshTimer doubles as the started flag, so repeat start commands neither rebuild the
        // views nor add a second timer.
        if (refreshTimer == null) {
            createFloatingViews();
            refreshTimer = new Timer();
            // The first refresh runs immediately, then every 500 ms at a fixed rate on the Timer
            // thread.
            refreshTimer.scheduleAtFixedRate(new MemoryRefreshTask(this), 0L, 500L);
        }
        // If the process is killed after this returns, the system restarts the service and
        // redelivers the last intent, which runs this setup again.
        return android.app.Service.START_REDELIVER_INTENT;
    }
}
