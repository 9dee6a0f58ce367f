package com.ralvanix.clean.floating;

import java.util.TimerTask;

/**
 * Runs on the timer thread; the memory text is set on the main thread.
 */
class MemoryRefreshTask extends TimerTask {
    final WindowService service;

    MemoryRefreshTask(WindowService service) {
        this.service = service;
    }

    @Override
    public void run() {
        // Only posts here, because views must not be touched from the timer thread.
        service.mainHandler.post(new MemoryTextUpdater(this));
    }
}
