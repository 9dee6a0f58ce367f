package com.ralvanix.clean.floating;

import android.view.View;

/**
 * Closes the menu and stops the floating ball.
 */
class StopButtonListener implements View.OnClickListener {
    final WindowService service;

    StopButtonListener(WindowService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // Closed without animation so the overlay is gone before the service stops.
        service.radialMenu.close(false);
        service.stopSelf();
    }
}
