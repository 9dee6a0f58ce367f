package com.ralvanix.clean.floating;

import android.graphics.Point;

/**
 * Animates a RadialMenu's items between the main button and their places. isAnimating tells
 * whether an animation is running.
 */
public abstract class BaseMenuAnimator {
    protected RadialMenu menu;

    public void setMenu(RadialMenu menu) {
        this.menu = menu;
    }

    /**
     * Only checks that setMenu ran, so an animator without a menu fails here and not partway
     * through.
     */
    public void expand(Point origin) {
        if (menu == null) {
            throw new NullPointerException("The menu of this animator is not set.");
        }
    }

    public void collapse(Point origin) {
        if (menu == null) {
            throw new NullPointerException("The menu of this animator is not set.");
        }
    }

    /**
     * Clears the animated properties and moves the item for good: to its place when opening, back
     * to the main button and out of the window when closing.
     */
    protected void finishAnimation(MenuItem item, AnimationState state) {
        // Reset before the move, so the layout margins alone place the item; any leftover
        // translation would shift it.
        item.view.setTranslationX(0);
        item.view.setTranslationY(0);
        item.view.setRotation(0);
        item.view.setScaleX(1);
        item.view.setScaleY(1);
        item.view.setAlpha(1);
        if (state == AnimationState.OPENING) {
            menu.placeItem(item, item.x, item.y);
        } else {
            Point center = menu.getActionViewCenter();
            // Centred on the main button; for example, a 40-pixel item at centre 100 gets an
            // origin of 80.
            menu.placeItem(item, center.x - item.width / 2, center.y - item.height / 2);
            menu.removeItemView(item);
        }
    }

    public abstract boolean isAnimating();

    protected abstract void setAnimating(boolean animating);
}
