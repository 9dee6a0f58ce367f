/*
 * Recomputes the activity's selected totals when run; posted to the UI handler after each new
 * entry.
 */
package com.ralvanix.clean.auto;

class TotalsUpdater implements Runnable {
    final AutoCleanAct activity;

    TotalsUpdater(AutoCleanAct activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.computeTotalSize();
    }
}
