/*
 * Reacts only to repeats of the animation it listens to. On each repeat it starts another
 * animation resource on the activity's progress view, then posts a HideViewRunnable to the view's
 * queue, which sets the view to GONE when that message runs. The start and end callbacks do
 * nothing.
 */
package com.ralvanix.clean.jc;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class RepeatAnimationListener
        implements Animation.AnimationListener {
    final JunkCollectionActivity activity;

    RepeatAnimationListener(JunkCollectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Animation anim = AnimationUtils.loadAnimation(
                activity, 2130968577);

        activity.progressView.startAnimation(anim);
        activity.progressView.post(new HideViewRunnable(this));
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
