/*
 * Click handler that closes the radial menu with animation and starts StartupActivity, passing
 * "from" as toolbar and "to" as the target screen's simple class name. The one-argument
 * constructor targets PBActivity.
 */
package com.ralvanix.clean.floating;

import android.content.Intent;
import android.view.View;

import com.ralvanix.clean.memboost.PBActivity;
import com.ralvanix.clean.main.StartupActivity;

/**
 * Closes the menu and opens PBActivity through StartupActivity, as from the toolbar.
 */
class OpenScreenListener implements View.OnClickListener {
    final WindowService service;
    private final String target;

    OpenScreenListener(WindowService service) {
        this(service, PBActivity.class.getSimpleName());
    }

    OpenScreenListener(WindowService service, String target) {
        this.service = service;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        service.radialMenu.close(true);
        Intent intent = new Intent(service, StartupActivity.class);
        // The context is a Service, not an Activity, so there is no task to join and a new one is
        // needed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", "toolbar");
        intent.putExtra("to", target);
        service.startActivity(intent);
    }
}
