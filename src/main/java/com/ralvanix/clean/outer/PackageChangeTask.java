/*
 * Runs on an AsyncTask worker thread to handle a package broadcast for StateChangeReceiver. It
 * first records a wake source on CleanApplication. For an installed package it loads the label,
 * starts listenerIntent with isinstall "1", the app name and the package name, and saves that
 * name. For a removed package it reads the saved name back and starts the same intent with "0".
 * The result is always null, and the post-execute step does nothing with it.
 */
package com.ralvanix.clean.outer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.ralvanix.clean.common.util.AdStatistics;
import com.ralvanix.clean.main.CleanApplication;

/**
 * Handles android.intent.action.PACKAGE_ADDED and
 * android.intent.action.PACKAGE_REMOVED actions for the StateChangeReceiver.
 *
 */
class PackageChangeTask extends AsyncTask {
  final StateChangeReceiver receiver;
  private final Intent intent, listenerIntent;
  private final Context context;
  private final String packageName;

  PackageChangeTask(StateChangeReceiver receiver, Intent intent, Context context, String packageName,
      Intent listenerIntent) {
    this.receiver = receiver;
    this.intent = intent;
    this.context = context;
    this.packageName = packageName;
    this.listenerIntent = listenerIntent;
  }

  /**
   * Called with no arguments from doInBackground; the intent needs a non-null action, since every
   * check below calls equals on it.
   */
  protected String handlePackageEvent( Void... unusedVoid) {
    // Any action other than start_support_service sets wakeSource to 2, including the package
    // actions handled below.
    if (intent.getAction().equals("com.ralvanix.clean.start_support_service")) {
      CleanApplication.wakeSource = 3;
    } else {
      CleanApplication.wakeSource = 2;
    }

    if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
      PackageManager pm = context.getPackageManager();

      try {
        ApplicationInfo appInfo = pm.getPackageInfo(packageName,
            0).applicationInfo;
        // If the package is not found, the stack trace is printed and receiver.appName keeps its
        // earlier value, which is then sent and saved.
        receiver.appName = appInfo.loadLabel(pm).toString();
      } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
      }

      listenerIntent.putExtra("isinstall", "1");
      listenerIntent.putExtra("appname", receiver.appName);
      listenerIntent.putExtra("packagename", packageName);
      context.startActivity(listenerIntent);

      AdStatistics.saveAppName(context, packageName, receiver.appName);
    }

    if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
      // Reads back the name the install branch saved for this package name instead of asking the
      // package manager.
      receiver.appName = AdStatistics.getAppName(context, packageName);
      listenerIntent.putExtra("isinstall", "0");
      listenerIntent.putExtra("appname", receiver.appName);
      listenerIntent.putExtra("packagename", packageName);
      context.startActivity(listenerIntent);
    }

    if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
    }

    return null;
  }
  
  protected void onPostResult(String result) {
    // Don't do anything.
  }

  @Override
  protected Object doInBackground(Object... params) {
    return handlePackageEvent();
  }

  @Override
  protected void onPostExecute(Object result) {
    onPostResult((String) result);
  }
  
}
