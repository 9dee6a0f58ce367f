/*
 * Forwards the end or cancellation of one menu item's animator to
 * ExpandCollapseAnimator.finishAnimation, together with that item and its OPENING or CLOSING
 * state.
 */
package com.ralvanix.clean.floating;

import android.animation.Animator;

public class AnimationEndListener implements Animator.AnimatorListener {

    final ExpandCollapseAnimator animator;
    private MenuItem item;
    private AnimationState state;

    public AnimationEndListener(ExpandCollapseAnimator animator, MenuItem item, AnimationState state) {
        this.animator = animator;
        this.item = item;
        this.state = state;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // A running animator that is cancelled reports cancel and then end, so finishAnimation can
        // run twice for the same item.
        animator.finishAnimation(item, state);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animator.finishAnimation(item, state);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }
}
