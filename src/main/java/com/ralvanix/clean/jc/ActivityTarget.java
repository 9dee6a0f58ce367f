/*
 * Wraps an Activity class object. The class is set once at construction and read back through
 * getActivityClass.
 */
package com.ralvanix.clean.jc;

import android.app.Activity;

public class ActivityTarget {
    private Class<? extends Activity> mActivityClass;

    public ActivityTarget(Class<? extends Activity> clazz) {
        mActivityClass = clazz;
    }

    public Class<? extends Activity> getActivityClass() {
        return mActivityClass;
    }
}
