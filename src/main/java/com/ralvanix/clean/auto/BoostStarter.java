/*
 * Calls the activity's finishBoost when run; scheduleBoost posts it with a 500 ms delay.
 */
package com.ralvanix.clean.auto;

class BoostStarter implements Runnable {
    final AutoCleanAct activity;

    BoostStarter(AutoCleanAct activity) {
        this.activity = activity;
    }

    public void run() {
        activity.finishBoost();
    }

}
