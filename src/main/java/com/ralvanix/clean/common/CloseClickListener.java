/*
 * Click handler for the result panel's close button; it reaches the activity through the
 * AnimationHandler that created it and finishes it.
 */
package com.ralvanix.clean.common;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AnimationHandler animationHandler;

    CloseClickListener(AnimationHandler animationHandler) {
        this.animationHandler = animationHandler;
    }

    @Override
    public void onClick(View view) {
        animationHandler.activity.finish();
    }
}
