/*
 * Base activity that keeps a process-wide count of started subclasses, raised in onStart and
 * lowered in onStop; QuickCleanActivity reads it in onCreate.
 */
package com.ralvanix.clean.common;

import android.app.Activity;

public class CountingActivity extends Activity {
    private static final String TAG = CountingActivity.class.getSimpleName();
    // Number of started activities of the app
    protected static int startedCount = 0;

    @Override
    protected void onStart() {
        super.onStart();
        startedCount++;
    }

    @Override
    protected void onStop() {
        super.onStop();
        startedCount--;
    }

}
