package com.ralvanix.clean.main;

import android.view.MotionEvent;
import android.view.View;

/**
 * Never consumes the touch: false lets normal click handling proceed.
 */
class MainTouchListener2 implements View.OnTouchListener {
    final MainActivity activity;

    MainTouchListener2(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            paramView.getId();
        }
        return false;
    }
}
