/*
 * Posted on the activity's handler for each newly cached scan entry, it hides the tip text and
 * recomputes the selected-size total and item count from the host's items.
 */
package com.ralvanix.clean.memboost;

import android.view.View;

class BoostRefreshRunnable implements Runnable {
    BoostRefreshRunnable(PBActivity host) {
        this.host = host;
    }

    final PBActivity host;

    @Override
    public final void run() {
        host.tipView.setVisibility(View.GONE);
        host.updateTotalSize();
        host.updateCountView();
    }
}
