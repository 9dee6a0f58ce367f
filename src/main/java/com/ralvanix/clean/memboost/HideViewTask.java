/*
 * Runnable that sets the activity's animated view to GONE, reaching it through the
 * BlinkAnimationListener that posted it.
 */
package com.ralvanix.clean.memboost;

import android.view.View;

class HideViewTask implements Runnable {
  final BlinkAnimationListener listener;

  HideViewTask(BlinkAnimationListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    this.listener.activity.animatedView.setVisibility(View.GONE);
  }
}
