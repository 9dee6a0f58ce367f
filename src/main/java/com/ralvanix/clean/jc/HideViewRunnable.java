/*
 * When run, sets the activity's progress view to GONE, reaching the activity through the animation
 * listener that posts this runnable.
 */
package com.ralvanix.clean.jc;

import android.view.View;

class HideViewRunnable implements Runnable {
    final RepeatAnimationListener listener;

    HideViewRunnable(RepeatAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.progressView.setVisibility(View.GONE);
    }
}
