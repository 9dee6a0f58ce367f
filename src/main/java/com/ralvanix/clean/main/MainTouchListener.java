package com.ralvanix.clean.main;

import android.view.MotionEvent;
import android.view.View;

/**
 * Returns false for every event, so the view's own press and click handling still runs.
 */
class MainTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    MainTouchListener(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    public boolean onTouch(View enableScanBtn, MotionEvent paramMotionEvent) {
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            enableScanBtn.getId();
        }

        return false;
    }
}
