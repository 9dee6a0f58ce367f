/*
 * Click handler for the result panel's exit button, reaching the activity through the
 * AnimationHandler that set it.
 */
package com.ralvanix.clean.common;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final AnimationHandler animationHandler;

    ExitClickListener(AnimationHandler animationHandler) {
        this.animationHandler = animationHandler;
    }

    @Override
    public void onClick(View view) {
        animationHandler.activity.finish();
    }
}
