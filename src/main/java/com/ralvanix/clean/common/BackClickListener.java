/*
 * Click handler for the back arrow in QuickCleanActivity; a tap simply finishes the activity.
 */
package com.ralvanix.clean.common;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final QuickCleanActivity activity;

    BackClickListener(QuickCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
