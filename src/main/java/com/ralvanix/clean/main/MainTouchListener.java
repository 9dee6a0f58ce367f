/*
 * Touch listener that returns false for every event, so the view's normal touch and click handling
 * still runs; the ACTION_DOWN branch only reads the view id.
 */
package com.ralvanix.clean.main;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    MainTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.getId();
        }

        return false;
    }
}
