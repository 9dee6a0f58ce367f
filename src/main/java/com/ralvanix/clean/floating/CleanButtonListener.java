package com.ralvanix.clean.floating;

import com.ralvanix.clean.jc.JunkCollectionActivity;

/**
 * Closes the menu and opens JunkCollectionActivity through StartupActivity, as from the toolbar.
 */
class CleanButtonListener extends OpenScreenListener {
    CleanButtonListener(WindowService service) {
        // The simple name goes into the intent's "to" extra.
        super(service, JunkCollectionActivity.class.getSimpleName());
    }
}
