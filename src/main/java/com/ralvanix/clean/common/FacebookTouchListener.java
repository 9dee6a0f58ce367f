/*
 * Touch listener that renderFacebookAd attaches to the first Facebook native ad. On a press it
 * only reads the view id, and returning false leaves the touch unconsumed, so normal click
 * handling still runs.
 */
package com.ralvanix.clean.common;

import android.view.MotionEvent;
import android.view.View;

class FacebookTouchListener implements View.OnTouchListener {
    final QuickCleanActivity activity;

    FacebookTouchListener(QuickCleanActivity activity) {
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
