package com.ralvanix.clean.jc;

import android.view.View;

/**
 * Makes the given view visible when run, for example through a post().
 */
class ShowViewRunnable implements Runnable {
    final JunkCollectionActivity activity;
    private final View view;

    ShowViewRunnable(JunkCollectionActivity binder,
            View view1) {
        activity = binder;
        view = view1;
    }

    @Override
    public void run() {
        view.setVisibility(View.VISIBLE);
    }
}
