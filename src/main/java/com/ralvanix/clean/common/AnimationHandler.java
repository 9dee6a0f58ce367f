/*
 * Runs the two-step intro of the quick clean screen, working directly on views and animations that
 * QuickCleanActivity's onCreate looks up and loads. Message 1 replaces the spinning start circle
 * with the pulsing one; message 2 reveals the result panel and hides the circle images.
 */
package com.ralvanix.clean.common;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AnimationHandler extends Handler {
    final QuickCleanActivity activity;

    AnimationHandler(QuickCleanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Any other what value is ignored.
        switch (message.what) {
            case 1:
                activity.pulseImage.setVisibility(View.VISIBLE);
                activity.pulseImage.startAnimation(activity.pulseAnimation);
                activity.startImage.setVisibility(View.INVISIBLE);
                // DelayedSecondMessageThread posts message 2 later.
                new DelayedSecondMessageThread(activity).start();
                break;
            case 2:
                activity.resultLayout.setVisibility(View.VISIBLE);
                activity.resultFrame.setVisibility(View.VISIBLE);
                activity.resultLayout.startAnimation(activity.slideAnimation);
                // setFillAfter keeps the panel at the slide's end position once the animation
                // finishes instead of snapping back.
                activity.slideAnimation.setFillAfter(true);
                activity.pulseImage.setVisibility(View.INVISIBLE);
                activity.dotImage.setVisibility(View.INVISIBLE);
                activity.startImage.setVisibility(View.INVISIBLE);
                // Both close and exit finish the activity.
                activity.closeLayout.setOnClickListener(new CloseClickListener(this));
                activity.exitLayout.setOnClickListener(new ExitClickListener(this));
                break;
        }
    }
}
