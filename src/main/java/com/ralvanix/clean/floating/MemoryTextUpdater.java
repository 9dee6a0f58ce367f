/*
 * Writes the current memory-usage percentage into the floating button's content view, which must
 * be the TextView WindowService attaches; it does nothing while no button exists.
 */
package com.ralvanix.clean.floating;

import android.widget.TextView;

class MemoryTextUpdater implements Runnable {

    final MemoryRefreshTask task;

    MemoryTextUpdater(MemoryRefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.service.fabButton != null) {
            String memoryStr = WindowService.getMemoryUsage(task.service);
            ((TextView) task.service.fabButton.getContentView()).setText(memoryStr);
        }
    }
}
