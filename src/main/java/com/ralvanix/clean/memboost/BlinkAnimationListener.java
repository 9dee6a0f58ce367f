/*
 * Animation listener that acts only when an animation repeats; the start and end callbacks do
 * nothing.
 */
package com.ralvanix.clean.memboost;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

class BlinkAnimationListener implements Animation.AnimationListener {
  final PBActivity activity;

  BlinkAnimationListener(PBActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
    // Each repeat starts a new animation, loaded from a resource, on the activity's animated view.
    activity.animatedView.startAnimation(AnimationUtils.loadAnimation(activity, 2130968577));
    // The posted HideViewTask runs later on the view's queue and sets that view to GONE.
    activity.animatedView.post(new HideViewTask(this));
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}
