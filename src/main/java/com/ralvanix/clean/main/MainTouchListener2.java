/*
 * Returns false for every touch, so events always pass on to the view's own handling; on
 * ACTION_DOWN it only reads the view id.
 */
package com.ralvanix.clean.main;

import android.view.MotionEvent;
import android.view.View;

class MainTouchListener2 implements View.OnTouchListener {
    final MainActivity activity;

    MainTouchListener2(MainActivity activity) {
        this.activity = activity;
    }

    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.getId();
        }
        return false;
    }
}
