/*
 * Repaints the button once per message, on the looper thread that created it, so the shine thread
 * never draws directly.
 */
package com.ralvanix.clean.gg.view;

import android.os.Handler;
import android.os.Message;

class ShineHandler extends Handler {
    final SlideShineButton button;

    ShineHandler(SlideShineButton button) {
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        button.invalidate();
    }
}
