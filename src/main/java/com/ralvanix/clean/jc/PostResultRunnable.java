/*
 * When run, posts a ResultEvent on the default EventBus and then tells the activity the scan is
 * ready, in that order.
 */
package com.ralvanix.clean.jc;

import com.ralvanix.clean.jc.model.ResultEvent;

import org.greenrobot.eventbus.EventBus;

class PostResultRunnable implements Runnable {
    final JunkCollectionActivity activity;

    PostResultRunnable(JunkCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(new ResultEvent());
        activity.sendScanReady();
    }
}
