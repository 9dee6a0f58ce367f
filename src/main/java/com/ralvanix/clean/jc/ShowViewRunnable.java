/*
 * When run, sets the view given at construction to VISIBLE, so the change can be posted to a view
 * or handler queue.
 */
package com.ralvanix.clean.jc;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final JunkCollectionActivity activity;
    private final View view;

    ShowViewRunnable(JunkCollectionActivity activity,
            View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
    }
}
