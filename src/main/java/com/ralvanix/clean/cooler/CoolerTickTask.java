/*
 * Timer task that counts ticks on the Timer thread and posts each count to the activity's handler,
 * skipping the post once onDestroy has cleared it.
 */
package com.ralvanix.clean.cooler;

import java.util.TimerTask;

class CoolerTickTask extends TimerTask {

    final CoolerActivity activity;

    CoolerTickTask(CoolerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.tickCount++;
        if (activity.updateHandler != null) {
            activity.updateHandler.sendEmptyMessage(activity.tickCount);
        }
    }

}
