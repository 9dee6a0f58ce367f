/*
 * Touch listener that renderFacebook2Ad attaches to the second Facebook native ad. On a press it
 * only reads the view id, and returning false leaves the touch unconsumed, so normal click
 * handling still runs.
 */
package com.ralvanix.clean.common;

import android.view.MotionEvent;
import android.view.View;

class Facebook2TouchListener implements View.OnTouchListener {

    final QuickCleanActivity activity;

    Facebook2TouchListener(QuickCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.getId();
                break;
        }
        return false;
    }

}
