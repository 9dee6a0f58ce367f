/*
 * Listener that AutoCleanAct attaches through startAnimationWithLayer; when the animation ends it
 * puts the view's layer type back to none, undoing the layer set for the animation.
 */
package com.ralvanix.clean.auto;

import android.view.View;
import android.view.animation.Animation;

class LayerResetListener implements Animation.AnimationListener {
    final AutoCleanAct activity;
    private final View view;

    LayerResetListener(AutoCleanAct activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public void onAnimationEnd(Animation animation) {
        this.view.setLayerType(View.LAYER_TYPE_NONE, null);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
