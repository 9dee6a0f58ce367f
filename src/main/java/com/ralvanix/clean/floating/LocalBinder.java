/*
 * Binder through which a bound client reaches the running WindowService directly.
 */
package com.ralvanix.clean.floating;

import android.os.Binder;

public class LocalBinder extends Binder {
    final WindowService service;

    LocalBinder(WindowService service) {
        this.service = service;
    }

    public WindowService getService() {
        return service;
    }
}
