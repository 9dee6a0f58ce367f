package com.ralvanix.clean.floating;

import android.content.Intent;
import android.view.View;

import com.ralvanix.clean.jc.JunkCollectionActivity;
import com.ralvanix.clean.main.StartupActivity;

/**
 * Closes the menu and opens JunkCollectionActivity through StartupActivity, as from the toolbar.
 */
class MiddleButtonListener implements View.OnClickListener {
    final WindowService service;

    MiddleButtonListener(WindowService service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        service.radialMenu.close(true);
        Intent intent = new Intent(service, StartupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("from", "toolbar");
        intent.putExtra("to", JunkCollectionActivity.class.getSimpleName());
        service.startActivity(intent);
    }
}
