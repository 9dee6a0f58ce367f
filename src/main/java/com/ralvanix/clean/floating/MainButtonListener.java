package com.ralvanix.clean.floating;

import android.content.Intent;
import android.view.View;

import com.ralvanix.clean.memboost.PBActivity;
import com.ralvanix.clean.main.StartupActivity;

/**
 * Closes the menu and opens PBActivity through StartupActivity, as from the toolbar.
 */
class MainButtonListener implements View.OnClickListener {
    final WindowService service;

    MainButtonListener(WindowService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        service.radialMenu.close(true);
        Intent intent = new Intent(service, StartupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", "toolbar");
        intent.putExtra("to", PBActivity.class.getSimpleName());
        service.startActivity(intent);
    }
}
