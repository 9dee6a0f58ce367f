/*
 * Opens and closes a radial menu by running one ObjectAnimator per menu item, all started together
 * with small staggered delays. expand grows each item from invisible to its target offset from the
 * origin, with two full turns and an overshoot. collapse drives translation, rotation, scale and
 * alpha the other way. Each animator reports back through AnimationEndListener, and the first
 * item's animator also carries a MenuAnimationEndListener. The animating flag is raised at the
 * start of each call, and the base class's menu supplies the items and their positions.
 */
package com.ralvanix.clean.floating;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Point;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

public class ExpandCollapseAnimator extends BaseMenuAnimator {

    /**
     * Set true by expand and collapse; lowering it is left to callers of setAnimating.
     */
    private boolean animating;

    public ExpandCollapseAnimator() {
        setAnimating(false);
    }

    @Override
    public void expand(Point origin) {
        super.expand(origin);
        setAnimating(true);

        Animator oneForListener = null;

        for (int i = 0; i < menu.getItems().size(); i++) {
            // set initial values
            menu.getItems().get(i).view.setScaleX(0F);
            menu.getItems().get(i).view.setScaleY(0F);
            menu.getItems().get(i).view.setAlpha(0F);

            // Offset from the origin to the item's center; for example, item x 300, width 80 and
            // origin x 500 give 300 - 500 + 40 = -160.
            PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, menu.getItems().get(i).x
                    - origin.x + (menu.getItems().get(i).width / 2));
            PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, menu.getItems().get(i).y
                    - origin.y + (menu.getItems().get(i).height / 2));
            // Rotation is animated to 720 degrees, two full turns, from the view's current
            // rotation.
            PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat(View.ROTATION, 2 * 360F);
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1F);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1F);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 1F);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(menu.getItems().get(i).view, translationX,
                    translationY, rotation, scaleX, scaleY, alpha);

            animator.setDuration(500L);
            // Overshoot tension 0.9 lets items pass their target slightly before settling.
            animator.setInterpolator(new OvershootInterpolator(0.9F));

            animator.addListener(new AnimationEndListener(this, menu.getItems().get(i), AnimationState.OPENING));

            // keep the first item's animator for the menu listener
            if (i == 0) {
                oneForListener = animator;
            }

            // Delays run in reverse order: with 3 items, item 0 waits 60 ms, item 1 40 ms and item
            // 2 20 ms. Every duration is 500 ms, so item 0 finishes last at 560 ms, which is why
            // its animator carries the menu listener.
            animator.setStartDelay((menu.getItems().size() - i) * 20);
            animator.start();
        }

        // Null only when the menu has no items, in which case no menu listener is attached.
        if (oneForListener != null) {
            oneForListener.addListener(new MenuAnimationEndListener(this));
        }
    }

    @Override
    protected void setAnimating(boolean animating) {
        this.animating = animating;
    }

    @Override
    public boolean isAnimating() {
        return animating;
    }

    @Override
    public void collapse(Point origin) {
        super.collapse(origin);
        setAnimating(true);

        Animator oneForListener = null;

        for (int i = 0; i < menu.getItems().size(); i++) {
            // The negation of the expand offset, so the expand example of -160 animates to +160
            // here.
            PropertyValuesHolder translationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -(menu.getItems().get(i).x
                    - origin.x + (menu.getItems().get(i).width / 2)));
            PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -(menu.getItems().get(i).y
                    - origin.y + (menu.getItems().get(i).height / 2)));
            // ObjectAnimator starts from the view's current rotation, so after a finished expand
            // at 720 degrees this sweeps 1440 degrees down to -720.
            PropertyValuesHolder rotation = PropertyValuesHolder.ofFloat(View.ROTATION, -2 * 360F);
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0F);
            PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0F);
            PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0F);

            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(menu.getItems().get(i).view, translationX,
                    translationY, rotation, scaleX, scaleY, alpha);

            animator.setDuration(500L);
            // Accelerate-decelerate instead of overshoot, so items do not pass their end values
            // while shrinking away.
            animator.setInterpolator(new AccelerateDecelerateInterpolator());

            animator.addListener(new AnimationEndListener(this, menu.getItems().get(i), AnimationState.CLOSING));

            // keep the first item's animator for the menu listener
            if (i == 0) {
                oneForListener = animator;
            }

            animator.setStartDelay((menu.getItems().size() - i) * 20);
            animator.start();
        }

        if (oneForListener != null) {
            oneForListener.addListener(new MenuAnimationEndListener(this));
        }
    }
}
